package com.ralnetor.smaterr.tutor;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;

import com.google.android.material.navigation.NavigationView;
import com.ralnetor.smaterr.AppTest;
import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.activities.TutorLogin;
import com.ralnetor.smaterr.commonActivity.CommonWebViewActivit;
import com.ralnetor.smaterr.teacherActivity.TeacherDashBoard;
import com.ralnetor.smaterr.teacherActivity.TeacherOnlineClasses;
import com.ralnetor.smaterr.teacheractivities.TeacherNotificationPage;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The teacher dashboard's card, tiles, drawer, bell, back and logout. */
public class TeacherDashBoardTest extends AppTest {

    @Test
    public void dashboardOpensEveryPage() {
        // The card and drawer header read these preferences when the dashboard is created, so they
        // must be stored before open.
        prefs().edit().putString("EDUCATORID", "T1").putString("FULLNAME", "Anil Mehta")
                .putString("EMAIL", "anil@example.com").putString("tcollegename", "Example Public School").commit();
        TeacherDashBoard a = open(TeacherDashBoard.class, intent(TeacherDashBoard.class));
        NavigationView nav = a.findViewById(R.id.thomeNav);
        View head = nav.getHeaderView(0), card = a.getWindow().getDecorView();
        assertEquals("Anil Mehta", text(card, R.id.teacherName));
        assertEquals("Example Public School", text(card, R.id.eduCollegeName));
        assertEquals("Anil Mehta", text(head, R.id.loginUserName));
        assertEquals("anil@example.com", text(head, R.id.loginUserEmail));

        int[] tiles = {R.id.t_vuploadrule, R.id.t_onlineclass, R.id.t_online_attendance, R.id.t_online_exam,
                R.id.t_check_exampaper, R.id.t_homework, R.id.t_e_library, R.id.t_view_student, R.id.t_manage_chapter,
                R.id.t_manage_lesson, R.id.t_content_upload, R.id.t_student_question, R.id.t_chat_group, R.id.t_filp_learning};
        // Each tile opens the online classes screen or the common web view. opened takes and
        // checks one started intent per click.
        for (int id : tiles) {
            click(a, id);
            opened(a, id == R.id.t_onlineclass ? TeacherOnlineClasses.class : CommonWebViewActivit.class);
        }
        Menu menu = nav.getMenu();
        // The drawer has 19 items. Logout is skipped in the loop because it clears preferences and
        // ends the session.
        assertEquals(19, menu.size());
        for (int i = 0; i < menu.size(); i++) {
            int id = menu.getItem(i).getItemId();
            if (id == R.id.navLogout) continue;
            menu.performIdentifierAction(id, 0);
            // The dashboard item restarts the dashboard itself, online classes opens its own
            // screen, and every other item opens a web page.
            opened(a, id == R.id.navOnlineClass ? TeacherOnlineClasses.class
                    : id == R.id.navDashBoard ? TeacherDashBoard.class : CommonWebViewActivit.class);
        }
        click(a, R.id.tnotiBell);
        opened(a, TeacherNotificationPage.class);

        // Back brings up a rating dialog rather than leaving.
        a.onBackPressed();
        assertEquals("How did you love the App?", dialogText());
        menu.performIdentifierAction(R.id.navLogout, 0);
        // Confirming logout opens TutorLogin and leaves preferences empty.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        opened(a, TutorLogin.class);
        assertTrue(prefs().getAll().isEmpty());
    }

    private static void opened(Activity a, Class<?> cls) {
        Intent in = nextStarted(a);
        assertEquals(cls.getName(), in.getComponent().getClassName());
        // Every web page URL must end with the tutor id stored in preferences.
        if (cls == CommonWebViewActivit.class) assertTrue(in.getStringExtra("URL").endsWith("UserId=T1"));
    }
}
