/*
 * Welcome screen that pages through three slider images with a circle indicator and sends the user
 * on to the student, tutor or admin login activities. Choosing the tutor path saves the
 * tutor_login string under "loginType" in the "prefSmaterrOuter" preferences, and on later
 * launches onCreate then opens TutorLogin straight away. Each navigation finishes this activity,
 * so back does not return to it.
 */
package com.ralnetor.smaterr.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.ViewPager;

import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.adapters.SlidingImage_Adapter;
import com.ralnetor.smaterr.utilities.pagerindicator.CirclePageIndicator;
import com.ralnetor.smaterr.utilities.utils.Utils;

import java.util.ArrayList;

public class GetStartedPage extends AppCompatActivity implements View.OnClickListener {


    /**
     * Drawable ids for the slider pages, and their count also sets NUM_PAGES.
     */
    private static final Integer[] IMAGES = new Integer[]{R.drawable.ic_slider1, R.drawable.ic_slider2, R.drawable.ic_slider3};
    private ArrayList<Integer> ImagesArray = new ArrayList<Integer>();

    private AppCompatButton skipButton, nextButton, adminLoginpage, parentLogin;
    private ViewPager mPager;
    /**
     * Index of the page on screen, updated by the indicator's page listener.
     */
    int currentPage = 0;
    private static int NUM_PAGES = 0;

    String mTAG = getClass().getSimpleName();
    private AppCompatActivity mActivity;
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_started_page);

        init();
        // The default is the student_login string, so a first launch with nothing saved stays on
        // this screen.
        preferences = getSharedPreferences("prefSmaterrOuter", Context.MODE_PRIVATE);
        String loginType = Utils.retrievePrefValue(preferences, "loginType", getString(R.string.student_login));
        Log.e(mTAG, "loginType " + loginType);

        // A saved tutor choice skips the welcome screen. init has already run by then, so the
        // views are set up before the activity finishes.
        if (loginType.equals(getString(R.string.tutor_login))) {
            callTutorPage();
        }
    }

    private void init() {

        mActivity = GetStartedPage.this;

        for (int l = 0; l < IMAGES.length; l++)
            ImagesArray.add(IMAGES[l]);
        mPager = findViewById(R.id.view_pager);
        skipButton = findViewById(R.id.skipButton);
        adminLoginpage = findViewById(R.id.adminLoginpage);
        parentLogin = findViewById(R.id.parentLogin);
        nextButton = findViewById(R.id.nextButton);

        mPager.setAdapter(new SlidingImage_Adapter(GetStartedPage.this, ImagesArray));
        CirclePageIndicator indicator = findViewById(R.id.indicator);
        // The indicator takes over the pager's page-change events, so page listeners are set on
        // the indicator rather than on the pager.
        indicator.setViewPager(mPager);
        final float density = getResources().getDisplayMetrics().density;
        // The radius is given in dp and turned into pixels, so at a density of 2.0 it is 10 px.
        indicator.setRadius(5 * density);
        NUM_PAGES = IMAGES.length;

        // Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                Log.e(mTAG, "current page " + position);
                currentPage = position;
                if (currentPage != NUM_PAGES - 1) {
                    nextButton.setText(getString(R.string.student_login));
                } else {
                    nextButton.setText(getString(R.string.student_login));
                }
            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int pos) {
            }
        });

        nextButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        adminLoginpage.setOnClickListener(this);
        parentLogin.setOnClickListener(this);
    }

    /**
     * Back closes this activity directly.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.nextButton:
                Log.e(mTAG, "currentPage " + currentPage + "NUM_PAGES " + NUM_PAGES);

                callLoginPage();
                break;

            case R.id.skipButton:
                // The tutor choice is saved after TutorLogin starts, and onCreate acts on it from
                // the next launch on.
                callTutorPage();
                Utils.saveKeyValuePref(preferences, "loginType", getString(R.string.tutor_login));
                break;

            case R.id.adminLoginpage:
                CallAdminPage();
                break;

            case R.id.parentLogin:
                CallParentLogin();
                break;
        }
    }

    private void CallParentLogin() {

    }

    /**
     * Opens AdminLogin and finishes this activity, so back from the admin page does not return
     * here.
     */
    private void CallAdminPage() {
        Intent login = new Intent(mActivity, AdminLogin.class);
        Log.e(mTAG, "login page of Admin " + login);
        startActivity(login);
        finish();
    }

    private void callTutorPage() {
        Intent login = new Intent(mActivity, TutorLogin.class);
        startActivity(login);
        finish();
    }

    private void callLoginPage() {
        Intent login = new Intent(mActivity, LoginPage.class);
        startActivity(login);
        finish();
    }
}
