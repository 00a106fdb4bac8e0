/*
 * Builds the teacher's home screen. It reads the signed-in educator's profile from the prefSmaterr
 * shared preferences, shows it on the dashboard and in the navigation drawer header, and turns
 * taps on dashboard tiles and drawer items into screen launches. onCreate must call
 * setContentView, store the preferences and find the drawer header views before
 * setNavigationDrawer, setDrawerValues and Init use them. Most destinations open one shared
 * web-view activity with a page address built from the EDUCATORID preference plus a title extra.
 * Online classes and notifications open native activities instead, and logout clears the
 * preferences and restarts at the tutor login in a fresh task.
 */
package com.ralnetor.smaterr.teacherActivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.activities.TutorLogin;
import com.ralnetor.smaterr.commonActivity.CommonWebViewActivit;
import com.ralnetor.smaterr.teacheractivities.TeacherNotificationPage;
import com.ralnetor.smaterr.utilities.utils.Utils;

/**
 * Acts as its own listener for both drawer menu items and dashboard tiles, so
 * onNavigationItemSelected and onClick are the two entry points that route to the page helper
 * methods below.
 */
public class TeacherDashBoard extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener ,View.OnClickListener{

    /**
     * The drawer, its navigation view and the toolbar are found in onCreate and linked by
     * setNavigationDrawer; closeDrawerLeft and onBackPressed also use the drawer.
     */
    private DrawerLayout thomeDrawer;
    private NavigationView thomeNav;
    private Toolbar thomeToolbar;

    String mTAG = getClass().getSimpleName();
    /**
     * Set to this activity in onCreate and used as the Context for intents, the logout dialog and
     * image loads; it is null until then.
     */
    AppCompatActivity mActivity;
    /**
     * Dashboard tiles: each is registered in Init with this activity as its click listener and
     * matched by view id in onClick.
     */
    LinearLayout t_vuploadrule, t_onlineclass, t_online_attendance, t_online_exam, t_check_exampaper, t_homework, t_e_library,
            t_view_student, t_manage_chapter, t_manage_lesson, t_content_upload, t_student_question, t_chat_group,
            t_filp_learning;
    /**
     * loginUserName and loginUserEmail belong to the drawer header rather than the main layout, so
     * they are looked up on the header view in onCreate; the rest come from the content layout in
     * Init.
     */
    TextView eduCollegeName,teacherName, teachercity, teachContactno,teachstate, loginUserName, loginUserEmail;
    ImageView  tnotiBell, teacherImg, loginUserImage;
    /**
     * Handle to the prefSmaterr file that holds the logged-in educator's profile and EDUCATORID;
     * it is assigned first in onCreate because every other method reads it.
     */
    private SharedPreferences preferences;
    private TextView pushCountTV;

    private ImageView blinkingimg;
    private ImageView blinkingimg1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_dash_board);
        preferences = getSharedPreferences("prefSmaterr", MODE_PRIVATE);

        blinkingimg =  findViewById(R.id.blinkingimg);
        blinkingimg1 =  findViewById(R.id.blinkingimg1);
        // A single Animation instance drives both blinking images, so they blink in step.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinknew);
        blinkingimg.startAnimation(animation);
        blinkingimg1.startAnimation(animation);

        mActivity = TeacherDashBoard.this;
        thomeDrawer = findViewById(R.id.thomeDrawer);
        thomeNav = findViewById(R.id.thomeNav);
        thomeToolbar = findViewById(R.id.thomeToolbar);
        // Index 0 is the first drawer header, and its user views must be found here before
        // setDrawerValues fills them.
        View headerView = thomeNav.getHeaderView(0);

        loginUserName = headerView.findViewById(R.id.loginUserName);
        loginUserImage = headerView.findViewById(R.id.loginUserImage);
        loginUserEmail = headerView.findViewById(R.id.loginUserEmail);

        // Order matters: the drawer menu is inflated and the header filled before Init binds the
        // content views and tiles.
        setNavigationDrawer();
        setDrawerValues();
        Init();


    }

    /**
     * Fills the dashboard profile card from preferences and registers the tiles and the
     * notification bell. Missing keys fall back to empty strings, so the matching text views show
     * nothing instead of failing.
     */
    private void Init() {

        String name = preferences.getString("FULLNAME", "");
        String image = preferences.getString("IMAGE", "");
        String teacherID = preferences.getString("EDUCATORID", "");
        String state =preferences.getString("STATE","");
        String city=preferences.getString("CITY","");
        String phone=preferences.getString("PHONE","");
        String cname = preferences.getString("tcollegename", "");


        // These lookups depend on setContentView having run in onCreate; before that, findViewById
        // would return null.
        teachstate=findViewById(R.id.teachstate);
        tnotiBell = findViewById(R.id.tnotiBell);
        teacherName = findViewById(R.id.teacherName);
        eduCollegeName = findViewById(R.id.eduCollegeName);
        teachercity=findViewById(R.id.teachercity);
        teachContactno=findViewById(R.id.teachContactno);
        teacherImg = findViewById(R.id.teacherImg);

        t_vuploadrule = findViewById(R.id.t_vuploadrule);
        t_onlineclass = findViewById(R.id.t_onlineclass);
        t_online_attendance = findViewById(R.id.t_online_attendance);
        t_online_exam = findViewById(R.id.t_online_exam);
        t_check_exampaper = findViewById(R.id.t_check_exampaper);
        t_homework = findViewById(R.id.t_homework);
        t_e_library = findViewById(R.id.t_e_library);
        t_view_student = findViewById(R.id.t_view_student);
        t_manage_chapter = findViewById(R.id.t_manage_chapter);
        t_manage_lesson = findViewById(R.id.t_manage_lesson);
        t_content_upload = findViewById(R.id.t_content_upload);
        t_student_question = findViewById(R.id.t_student_question);
        t_chat_group = findViewById(R.id.t_chat_group);
        t_filp_learning = findViewById(R.id.t_filp_learning);

        t_vuploadrule.setOnClickListener(this);
        t_onlineclass.setOnClickListener(this);
        t_online_attendance.setOnClickListener(this);
        t_online_exam.setOnClickListener(this);
        t_check_exampaper.setOnClickListener(this);
        t_homework.setOnClickListener(this);
        t_e_library.setOnClickListener(this);
        t_view_student.setOnClickListener(this);
        t_manage_chapter.setOnClickListener(this);
        t_manage_lesson.setOnClickListener(this);
        t_content_upload.setOnClickListener(this);
        t_student_question.setOnClickListener(this);
        t_chat_group.setOnClickListener(this);
        t_filp_learning.setOnClickListener(this);

        tnotiBell.setOnClickListener(this);
        Log.e(mTAG, "teacher Id =" + teacherID);

        eduCollegeName.setText(cname);
        teachstate.setText(state);
        teacherName.setText(name);
        teachercity.setText(city);
        teachContactno.setText(phone);



        // The remote thumbnail is requested only when an image path was saved; otherwise
        // teacherImg keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(image)) {
            Utils.loadImageThumbNoReload(mActivity, image, teacherImg);
        }

    }

    /**
     * Shows the name, email and photo in the drawer header, using the same FULLNAME and IMAGE keys
     * that Init reads.
     */
    private void setDrawerValues() {

        String name = preferences.getString("FULLNAME", "");
        String email = preferences.getString("EMAIL", "");
        String image = preferences.getString("IMAGE", "");
        loginUserName.setText(name);
        // Sets a bundled drawable first, so the header has a picture when no image is stored or
        // before the remote one arrives.
        loginUserImage.setImageResource(R.drawable.ic_alreadyprimium);
        loginUserEmail.setText(email);
        if (!TextUtils.isEmpty(image)) {
            Utils.loadImageThumbNoReload(mActivity, image, loginUserImage);
        }

    }

    /**
     * Links the drawer to the toolbar's menu button and replaces the navigation view's menu with
     * the teacher menu.
     */
    private void setNavigationDrawer() {
        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,
                thomeDrawer, thomeToolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);

        thomeDrawer.setDrawerListener(toggle);
        // syncState keeps the toggle icon in step with whether the drawer is currently open or
        // closed.
        toggle.syncState();

        // Clearing before inflating stops any menu set in the layout from being merged with the
        // teacher menu.
        thomeNav.getMenu().clear();
        thomeNav.inflateMenu(R.menu.teacher_drawer_menu_items);

        thomeNav.setNavigationItemSelectedListener(this);
    }

    /**
     * Handles drawer taps. It closes the drawer, reads EDUCATORID fresh from preferences on each
     * tap, and dispatches on the item id; an id with no case only closes the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Unchecks the tapped item; together with the false return below, no drawer entry stays
        // highlighted.
        item.setChecked(false);

        // Read on every tap rather than cached; when the key is absent, the empty default is
        // appended and the UserId parameter carries no value.
        String loginID = preferences.getString("EDUCATORID", "");

        closeDrawerLeft();
        Intent intent;
        switch (item.getItemId()) {
            case R.id.navDashBoard:
                startActivity(new Intent(mActivity, TeacherDashBoard.class));
                break;
            case R.id.navVideoUploadRule:
                VideoUploadUrl(loginID);
                break;
            // Online classes is the one drawer destination, besides the dashboard itself, that
            // opens a native screen instead of a web page.
            case R.id.navOnlineClass:
                startActivity(new Intent(mActivity, TeacherOnlineClasses.class));
                break;
            case R.id.navOnlineAttendance:
                onlineAttendanceURLCall(loginID);
                break;
            case R.id.navOnlinExam:
                onlineExamUrlCall(loginID);
                break;
            case R.id.navcheckExamPaper:
                CheckExamPaperUrlCall(loginID);
                break;
            case R.id.navHomework:
                homeWorkUrlCall(loginID);
                break;
            case R.id.navElibaray:
                eLibraryUrlCall(loginID);
                break;
            case R.id.navViewstudent:
                viewStudentUrlCall(loginID);
                break;
            case R.id.navManageChapter:
                manageChapter(loginID);
                break;
            case R.id.navManageLesson:
                manageLessonUrlCall(loginID);
                break;
            case R.id.navContentUpload:
                contentUploadUrlCall(loginID);
                break;
            case R.id.navStudentQ:
                studentQuestion(loginID);
                break;
            case R.id.navChatGroup:
                chatGroupUrlCall(loginID);
                break;

            // Builds its address inline instead of through a helper, but passes the same URL and
            // title extras to the web-view activity.
            case R.id.navUserProfile:
                String urls = "https://edu-portal.example/Educator/pages/Apiuser.aspx?page=UserProfile&UserId=" + loginID;
                intent = new Intent(TeacherDashBoard.this, CommonWebViewActivit.class);
                intent.putExtra("URL", urls);
                intent.putExtra("title", "USER PROFILE");
                startActivity(intent);
                break;

            case R.id.navAttendanceReport:
                AttendanceReport(loginID);
                break;

            case R.id.navManageOnlineClass:
                manageOnlineClass(loginID);
                break;

            case R.id.navSuddenattendance:
                Suddenattendance(loginID);
                break;

            // Logout goes through a confirmation dialog, and nothing is cleared until the user
            // accepts.
            case R.id.navLogout:
                logOutTutor();
                break;

        }
        // Returning false tells NavigationView not to display the tapped item as selected.
        return false;
    }

    /**
     * Asks for confirmation in a dialog that cannot be dismissed by back or by an outside tap, so
     * one of the two buttons must be chosen.
     */
    public void logOutTutor() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage("Do you want to logout ?")
                .setTitle("Alert!")
                .setIcon(R.mipmap.ic_launcher)
                .setCancelable(false);

        // Accepting ends the session and opens the login screen; Later only closes the dialog.
        builder.setPositiveButton("Yeah", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                showTutorLoginPage();
                dialog.cancel();
            }
        });

        builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Ends the session by wiping every key in prefSmaterr, then starts TutorLogin.
     */
    private void showTutorLoginPage() {
        if (preferences != null) {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the cleared values are already visible to the login screen it opens.
            preferences.edit().clear().apply();
        }
        Intent intent = new Intent(mActivity, TutorLogin.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // NEW_TASK combined with CLEAR_TASK starts TutorLogin in an emptied task, so back from the
        // login screen cannot return to this dashboard.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Each helper below follows the same pattern: append the educator ID to a fixed page address,
     * then open the shared web-view activity with that address under the URL extra and a screen
     * name under title.
     */
    private void chatGroupUrlCall(String loginID) {
        String url = "https://edu-portal.example/Educator/pages/Apichatgroup.aspx?page=ChatGroup&UserId=" + loginID;
        Intent intent = new Intent(TeacherDashBoard.this, CommonWebViewActivit.class);
        intent.putExtra("URL", url);
        intent.putExtra("title", "CHAT GROUP");
        startActivity(intent);

    }

    /**
     * Reached only from the flip-learning tile in onClick, because the drawer switch has no case
     * for it.
     */
    private void flipLearning(String loginID) {
        // The page value carries %20 for its space, since the address is built by plain
        // concatenation with no further encoding.
        String url = "https://edu-portal.example/Educator/pages/Apifliplearning.aspx?page=Flip%20Learning&UserId=" + loginID;
        Intent intent = new Intent(TeacherDashBoard.this, CommonWebViewActivit.class);
        intent.putExtra("URL", url);
        intent.putExtra("title", "Flip Learning");
        startActivity(intent);
    }

    private void studentQuestion(String loginID) {
        String url = "https://edu-portal.example/Educator/pages/Apivideoquestion.aspx?page=StudentQuestion&UserId=" + loginID;
        Intent intent = new Intent(TeacherDashBoard.this, CommonWebViewActivit.class);
        intent.putExtra("URL", url);
        intent.putExtra("title", "STUDENT QUESTION");
        startActivity(intent);
    }

    private void contentUploadUrlCall(String loginID) {
        String url = "https://edu-portal.example/Educator/pages/ApiUploadVideo.aspx?page=ContentUpload&UserId=" + loginID;
        Intent intent = new Intent(TeacherDashBoard.this, CommonWebViewActivit.class);
        intent.putExtra("URL", url);
        intent.putExtra("title", "CONTENT UPLOAD");
        startActivity(intent);
    }

    private void manageLessonUrlCall(String loginID) {
        String url = "https://edu-portal.example/Educator/pages/ApiAssign_Topic_New.aspx?page=ManageLesson&UserId=" + loginID;
        Intent intent = new Intent(TeacherDashBoard.this, CommonWebViewActivit.class);
        intent.putExtra("URL", url);
        intent.putExtra("title", "MANAGE LESSON");
        startActivity(intent);
    }

    private void manageChapter(String loginID) {

        String url = "https://edu-portal.example/Educator/pages/ApiManage_Chapter.aspx?page=ManageChapter&UserId=" + loginID;
        Intent intent = new Intent(TeacherDashBoard.this, CommonWebViewActivit.class);
        intent.putExtra("URL", url);
        intent.putExtra("title", "MANAGE CHAPTER");
        startActivity(intent);
    }


    private void viewStudentUrlCall(String loginID) {
        String url = "https://edu-portal.example/Educator/pages/ApiView_Student.aspx?page=ViewStudent&UserId=" + loginID;
        Intent intent = new Intent(TeacherDashBoard.this, CommonWebViewActivit.class);
        intent.putExtra("URL", url);
        intent.putExtra("title", "VIEW STUDENT");
        startActivity(intent);
    }

    private void homeWorkUrlCall(String loginID) {
        String url = "https://edu-portal.example/Educator/pages/Apihomework.aspx?page=Homework&UserId=" + loginID;
        Intent intent = new Intent(TeacherDashBoard.this, CommonWebViewActivit.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("URL", url);
        intent.putExtra("title", "HOMEWORK");
        startActivity(intent);


    }

    private void eLibraryUrlCall(String loginID) {
        String url = "https://edu-portal.example/Educator/pages/ApiLibrary.aspx?page=E-Library&UserId=" + loginID;
        Intent intent = new Intent(TeacherDashBoard.this, CommonWebViewActivit.class);
        intent.putExtra("URL", url);
        intent.putExtra("title", "E-LIBRARY");
        startActivity(intent);
    }

    /**
     * Unlike the other helpers, it finishes the dashboard after launching, so leaving the web page
     * does not return to this screen.
     */
    private void manageOnlineClass(String loginID) {
        String url = "https://edu-portal.example/Educator/pages/ApiOnlineclasses.aspx?page=addOnlineClasses&UserId=" + loginID;
        Intent intent = new Intent(TeacherDashBoard.this, CommonWebViewActivit.class);
        intent.putExtra("URL", url);
        intent.putExtra("title", "MANAGE ONLINE CLASS");
        startActivity(intent);
        finish();
    }



    private void AttendanceReport(String loginID) {
        String url = "https://edu-portal.example/Educator/pages/ApiStudentAttendanceReport.aspx?page=AttendanceReport&UserId=" + loginID;
        Intent intent = new Intent(TeacherDashBoard.this, CommonWebViewActivit.class);
        intent.putExtra("URL", url);
        intent.putExtra("title", "ATTENDANCE REPORT");
        startActivity(intent);

    }

    private void CheckExamPaperUrlCall(String loginID) {
        String url = "https://edu-portal.example/Educator/pages/ApiCheck_Exam_Paper.aspx?page=CheckExamPaper&UserId=" + loginID;
        Intent intent = new Intent(TeacherDashBoard.this, CommonWebViewActivit.class);
        intent.putExtra("URL", url);
        intent.putExtra("title", "CHECK EXAM PAPER");
        startActivity(intent);
    }

    private void onlineExamUrlCall(String loginID) {
        String url = "https://edu-portal.example/Educator/pages/ApiExam_Paper.aspx?page=OnlineExam&UserId=" + loginID;
        Intent intent = new Intent(TeacherDashBoard.this, CommonWebViewActivit.class);
        intent.putExtra("URL", url);
        intent.putExtra("title", "ONLINE EXAM");
        startActivity(intent);
    }

    private void onlineAttendanceURLCall(String loginID) {
        String url = "https://edu-portal.example/Educator/pages/ApiStudentAttendance.aspx?page=OnlineAttendance&UserId=" + loginID;
        Intent intent = new Intent(TeacherDashBoard.this, CommonWebViewActivit.class);
        intent.putExtra("URL", url);
        intent.putExtra("title", "ONLINE ATTENDANCE");
        startActivity(intent);
    }

    private void Suddenattendance(String loginID) {
        String url = "https://edu-portal.example/Educator/pages/sudenAttendance.aspx?page=SuddenAttendance&UserId=" + loginID;
        Intent intent = new Intent(TeacherDashBoard.this, CommonWebViewActivit.class);
        intent.putExtra("URL", url);
        intent.putExtra("title", "SUDDEN ATTENDANCE");
        startActivity(intent);
    }

    private void VideoUploadUrl(String loginID) {
        String url = "https://edu-portal.example/Educator/pages/ApiRules.aspx?page=VideoUploadRules&UserId=" + loginID;
        Intent intent = new Intent(TeacherDashBoard.this, CommonWebViewActivit.class);
        intent.putExtra("URL", url);
        intent.putExtra("title", "VIDEO UPLOAD RULES");
        startActivity(intent);
    }

    /**
     * Closes the start-edge drawer when it was found; closing a drawer that is already closed has
     * no effect.
     */
    private void closeDrawerLeft() {
        if (thomeDrawer != null)
            thomeDrawer.closeDrawer(GravityCompat.START);
    }

    /**
     * Handles taps on the dashboard tiles and the notification bell. Each tile shared with the
     * drawer calls the same helper as its drawer item, so both routes open identical pages.
     */
    @Override
    public void onClick(View view) {
        String loginID = preferences.getString("EDUCATORID", "");

        switch (view.getId()) {

            case R.id.t_vuploadrule:
                VideoUploadUrl(loginID);
                break;
            case R.id.t_onlineclass:
                // As in the drawer, online classes opens a native activity rather than the web
                // view.
                startActivity(new Intent(mActivity, TeacherOnlineClasses.class));
                break;
            case R.id.t_online_attendance:
                onlineAttendanceURLCall(loginID);
                break;
            case R.id.t_online_exam:
                onlineExamUrlCall(loginID);
                break;
            case R.id.t_check_exampaper:
                CheckExamPaperUrlCall(loginID);
                break;
            case R.id.t_homework:
                homeWorkUrlCall(loginID);
                break;
            case R.id.t_e_library:
                eLibraryUrlCall(loginID);
                break;
            case R.id.t_view_student:
                viewStudentUrlCall(loginID);
                break;
            case R.id.t_manage_chapter:
                manageChapter(loginID);
                break;
            case R.id.t_manage_lesson:
                manageLessonUrlCall(loginID);
                break;
            case R.id.t_content_upload:
                contentUploadUrlCall(loginID);
                break;
            case R.id.t_student_question:
                studentQuestion(loginID);
                break;
            case R.id.t_chat_group:
                chatGroupUrlCall(loginID);
                break;
            case R.id.t_filp_learning:
                flipLearning(loginID);
                break;

            // The bell opens the notification screen directly and needs no educator ID.
            case R.id.tnotiBell:
                startActivity(new Intent(mActivity, TeacherNotificationPage.class));
                break;
        }
    }

    /**
     * Back closes an open drawer first. Otherwise it shows a toast and a rating prompt instead of
     * calling super, so back never finishes the dashboard.
     */
    @Override
    public void onBackPressed() {
        if (thomeDrawer.isDrawerOpen(GravityCompat.START)) {
            thomeDrawer.closeDrawer(GravityCompat.START);
        } else {
            Toast.makeText(this,"Do you want to exit? Please rate us!",Toast.LENGTH_LONG).show();
            Utils.rateAppAlert(this,"How did you love the App?");
        }
    }
}
