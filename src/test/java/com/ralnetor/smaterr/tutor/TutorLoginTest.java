/*
 * Tests the tutor sign-in screen under Robolectric. A fresh screen is opened before each test, and
 * its started activities are cleared. The tests cover a correct login that saves the tutor's
 * details in preferences and opens the dashboard, errors for empty fields and a wrong password,
 * and the back key and forgot-password link. Those two must land on GetStartedPage without that
 * page moving on again.
 */
package com.ralnetor.smaterr.tutor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.EditText;

import com.ralnetor.smaterr.AppTest;
import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.activities.GetStartedPage;
import com.ralnetor.smaterr.activities.TutorLogin;
import com.ralnetor.smaterr.teacherActivity.TeacherDashBoard;
import com.ralnetor.smaterr.utilities.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Tutor sign-in, its errors, and the way back to GetStartedPage. */
public class TutorLoginTest extends AppTest {

    private TutorLogin a;
    private EditText user, pass;

    @Before
    public void openLogin() {
        a = open(TutorLogin.class, intent(TutorLogin.class));
        user = a.findViewById(R.id.t_userName);
        pass = a.findViewById(R.id.t_Password);
        // Clears whatever the screen started while opening, so nextStarted and
        // getNextStartedActivity see only what each test triggers.
        shadowOf(a).clearNextStartedActivities();
    }

    @Test
    public void rightPasswordSavesTutorAndOpensDashboard() {
        user.setText("tutor1");
        pass.setText("teach123");
        click(a, R.id.t_Login);
        assertEquals(TeacherDashBoard.class.getName(), nextClass(a));
        assertEquals("T1", prefs().getString("EDUCATORID", ""));
        assertEquals("Anil Mehta", prefs().getString("FULLNAME", ""));
        assertEquals("Example Public School", prefs().getString("tcollegename", ""));
        assertFalse(inUrls("teach123"));
    }

    @Test
    public void emptyFieldsAndWrongPassword() {
        // The user name is checked first, and the password error appears only once a user name is
        // filled. A wrong password then shows Utils.no_result in a dialog, which is polled because
        // it follows the reply. No activity may start and no tutor id may be saved.
        click(a, R.id.t_Login);
        assertEquals(Utils.email_empty, user.getError().toString());
        user.setText("tutor1");
        click(a, R.id.t_Login);
        assertEquals(Utils.pass_empty, pass.getError().toString());
        pass.setText("teach456");
        click(a, R.id.t_Login);
        waitFor(() -> Utils.no_result.equals(dialogText()));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(prefs().getString("EDUCATORID", null));
    }

    @Test
    public void backAndForgotOpenGetStartedWithoutBounce() {
        // loginType is set to Tutor Login in the outer preferences file so the test can see it
        // changed to Student Login after back and forgot.
        SharedPreferences outer = RuntimeEnvironment.getApplication().getSharedPreferences("prefSmaterrOuter", 0);
        outer.edit().putString("loginType", "Tutor Login").commit();
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        staysOnGetStarted(a);
        TutorLogin b = open(TutorLogin.class, intent(TutorLogin.class));
        click(b, R.id.tforget_password);
        staysOnGetStarted(b);
        assertEquals("Student Login", outer.getString("loginType", ""));
    }

    /**
     * Opens the GetStartedPage intent the login screen started. The login screen must be
     * finishing, and the new page must neither start another activity nor finish, so it stays put
     * instead of sending the user onward.
     */
    private static void staysOnGetStarted(Activity from) {
        Intent in = nextStarted(from);
        shadowOf(from).clearNextStartedActivities();
        GetStartedPage g = open(GetStartedPage.class, in);
        assertTrue(from.isFinishing());
        assertNull(shadowOf(g).getNextStartedActivity());
        assertFalse(g.isFinishing());
    }
}
