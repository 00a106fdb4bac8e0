/*
 * Drives the tutor's online-classes screen under Robolectric. Before each test, tutor T1 is signed
 * in through preferences; each test then opens the screen, lays out the list to reach the first
 * row, and clicks views in that row and in the start dialog opened by its join button. The checks
 * cover the copied meeting id, the launched meeting link, the toasts and the input errors on empty
 * fields. The last test covers a reused row whose class has no meeting id or password, with two
 * request types added to failing.
 */
package com.ralnetor.smaterr.tutor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralnetor.smaterr.AppTest;
import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.teacherActivity.TeacherOnlineClasses;
import com.ralnetor.smaterr.utilities.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The tutor's live classes: start (attendance), end, copy the meeting id. */
public class TeacherOnlineClassesTest extends AppTest {

    @Before
    public void signIn() {
        // commit writes the tutor id synchronously, so it is stored before any test opens the
        // screen.
        prefs().edit().putString("EDUCATORID", "T1").commit();
    }

    @Test
    public void startAndEndClass() {
        TeacherOnlineClasses a = open(TeacherOnlineClasses.class, intent(TeacherOnlineClasses.class));
        View row = firstRow(a);
        // Tutor T1 is expected to have two classes; only the first row is used below.
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.onlineClassRV)).getAdapter().getItemCount());
        row.findViewById(R.id.meetingId).performClick();
        // Clicking the meeting id must place its text on the system clipboard, which is read back
        // through the application context.
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("123 456 7890", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // Both fields are filled so the start click passes the checks that
        // startNeedsChapterAndLesson exercises.
        Dialog d = startDialog(row);
        ((EditText) d.findViewById(R.id.t_chapter_name)).setText("Light");
        ((EditText) d.findViewById(R.id.t_lessonnm)).setText("Reflection");
        d.findViewById(R.id.t_startclass).performClick();
        // A valid start must close the dialog and launch the meeting link as an ACTION_VIEW
        // intent.
        assertFalse(d.isShowing());
        Intent meeting = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, meeting.getAction());
        assertEquals("https://meet.example/j/123", meeting.getDataString());
        // waitFor polls because the toast is expected only after the start request has been
        // answered.
        waitFor(() -> "Class started".equals(toast()));

        // A fresh screen is opened, and its first row must now offer the end button for the class
        // started above.
        a = open(TeacherOnlineClasses.class, intent(TeacherOnlineClasses.class));
        View end = firstRow(a).findViewById(R.id.tendclass);
        assertEquals(View.VISIBLE, end.getVisibility());
        end.performClick();
        // Ending the class must start this same screen again and show "Class ended".
        assertEquals(TeacherOnlineClasses.class.getName(), nextClass(a));
        assertEquals("Class ended", toast());
    }

    @Test
    public void startNeedsChapterAndLesson() {
        TeacherOnlineClasses a = open(TeacherOnlineClasses.class, intent(TeacherOnlineClasses.class));
        View row = firstRow(a);
        Dialog d = startDialog(row);
        EditText chapter = d.findViewById(R.id.t_chapter_name);
        // With both fields empty, only the chapter error is expected, so the chapter is checked
        // before the lesson.
        d.findViewById(R.id.t_startclass).performClick();
        assertEquals("please insert chapter Name", chapter.getError().toString());
        assertTrue(d.isShowing());
        chapter.setText("Light");
        d.findViewById(R.id.t_startclass).performClick();
        assertEquals("please insert lesson name", ((EditText) d.findViewById(R.id.t_lessonnm)).getError().toString());
        assertTrue(d.isShowing());
        // No meeting link may be launched while either field is missing.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void reusedRowHidesMeetingIdAndErrorRepliesDoNotCrash() {
        // The stored classes are edited before the screen is opened: C1 is marked live, and C2
        // loses its meeting id and password.
        Map<String, JsonObject> classes = (Map<String, JsonObject>) stored("classes");
        classes.get("C1").addProperty("tlive", "1");
        classes.get("C2").remove("meetingid");
        classes.get("C2").remove("meetingpwd");
        // The names added to failing are the request types for ending a class and recording
        // attendance.
        failing.add("UpdateEndclass");
        failing.add("insertTeacherAttendance");
        TeacherOnlineClasses a = open(TeacherOnlineClasses.class, intent(TeacherOnlineClasses.class));
        View row = firstRow(a);
        // Both end buttons, the row's and the dialog's, are clicked while the end request is in
        // failing.
        row.findViewById(R.id.tendclass).performClick();
        startDialog(row).findViewById(R.id.t_endclass).performClick();

        // the live class's row is reused for the second class, which has no meeting id or password
        RecyclerView list = a.findViewById(R.id.onlineClassRV);
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(list.getChildViewHolder(row), 1);
        // Binding position 1 into the holder of row 0 imitates recycling, so both meeting blocks
        // must be hidden rather than left over from C1.
        assertEquals(View.GONE, row.findViewById(R.id.meetingIdLL).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.meetingPassLL).getVisibility());
        Dialog d = startDialog(row);
        ((EditText) d.findViewById(R.id.t_chapter_name)).setText("Light");
        ((EditText) d.findViewById(R.id.t_lessonnm)).setText("Reflection");
        d.findViewById(R.id.t_startclass).performClick();
        // The meeting link is still launched even though attendance recording is in failing.
        assertEquals("https://meet.example/j/123", nextStarted(a).getDataString());
        waitFor(() -> Utils.not_process.equals(toast()));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * Waits for the adapter, then measures and lays out the list at a fixed 1080 by 1920, because
     * a RecyclerView that has not been laid out has no child views and findViewByPosition(0) would
     * give null.
     */
    private static View firstRow(Activity a) {
        RecyclerView list = a.findViewById(R.id.onlineClassRV);
        waitFor(() -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(0);
    }

    /**
     * Clicks the row's join button and returns the latest dialog Robolectric recorded, taken to be
     * the start dialog.
     */
    private static Dialog startDialog(View row) {
        row.findViewById(R.id.joinMeeting).performClick();
        return ShadowDialog.getLatestDialog();
    }
}
