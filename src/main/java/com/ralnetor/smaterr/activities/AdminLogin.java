package com.ralnetor.smaterr.activities;

import android.os.Bundle;

import com.ralnetor.smaterr.commonActivity.CommonWebViewActivit;

/**
 * Admins sign in on the portal that the teacher dashboard's pages live on.
 */
public class AdminLogin extends CommonWebViewActivit {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("URL", "https://edu-portal.example/Admin/Login.aspx");
        getIntent().putExtra("title", "ADMIN LOGIN");
        super.onCreate(savedInstanceState);
    }
}
