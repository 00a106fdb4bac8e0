/*
 * Checks that the tutor's notifications load from the server into the list.
 */
package com.ralnetor.smaterr.tutor;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.ralnetor.smaterr.AppTest;
import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.teacheractivities.TeacherNotificationPage;

import org.junit.Test;

/** The tutor's notifications from the server. */
public class TeacherNotificationPageTest extends AppTest {

    @Test
    public void listsTutorsNotifications() {
        // The stored tutor id decides which notifications come back.
        prefs().edit().putString("EDUCATORID", "T2").commit();
        ListView list = open(TeacherNotificationPage.class, intent(TeacherNotificationPage.class))
                .findViewById(R.id.notificationList);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Each list item joins the title, message and date with newlines.
        assertEquals("Exam week\nSubmit question papers by Thursday.\n2024-06-26", list.getAdapter().getItem(0));
    }
}
