/*
 * Opens the admin sign-in screen and checks, through Robolectric's WebView shadow, that its web
 * view loaded the portal's admin login page.
 */
package com.ralnetor.smaterr.tutor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.ralnetor.smaterr.AppTest;
import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.activities.AdminLogin;

import org.junit.Test;

/** The admin sign-in page of the portal in the web view. */
public class AdminLoginTest extends AppTest {

    @Test
    public void showsPortalAdminSignIn() {
        WebView web = open(AdminLogin.class, intent(AdminLogin.class)).findViewById(R.id.commonWebView);
        assertEquals("https://edu-portal.example/Admin/Login.aspx", shadowOf(web).getLastLoadedUrl());
    }
}
