/*
 * Runs the chapter screens for an unpaid student against the backend: the chapter grid, chapter
 * details with four tiles and a lesson list, the question bank and notes web pages, topic videos,
 * and TopicsAdapter on its own. Each test opens a screen with the extras it needs and taps or
 * clicks as a user would. It then reads back the started intent, a dialog, or what the screen
 * saved in preferences. Paid items are expected to show the PAID dialog instead of opening
 * anything, and failing requests the shared failure alert.
 */
package com.ralnetor.smaterr.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnetor.smaterr.AppTest;
import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.activities.CLTopicDetails;
import com.ralnetor.smaterr.activities.QbankAndNotes;
import com.ralnetor.smaterr.activities.SChapters;
import com.ralnetor.smaterr.activities.TopicVideos;
import com.ralnetor.smaterr.adapters.TopicsAdapter;
import com.ralnetor.smaterr.models.ChapterModel;
import com.ralnetor.smaterr.rest.APIUrls;
import com.ralnetor.smaterr.utilities.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/** Chapters, chapter details, question bank / notes, topic videos and TopicsAdapter. */
public class ChaptersTest extends AppTest {
    /**
     * The dialog text expected whenever an unpaid student picks content that is not free.
     */
    static final String PAID = "This content needs a paid plan. Please upgrade to continue.";

    @Before
    public void signIn() {
        // Student 1 with isPaid "0" is the unpaid case every test here relies on; commit()
        // finishes the write before any screen opens.
        prefs().edit().putString("STUDENTID", "1").putString("isPaid", "0").commit();
    }

    @Test
    public void chaptersGridSavesTilesAndOpensFirstChapterOnly() {
        SChapters a = open(SChapters.class, intent(SChapters.class).putExtra("subId", "1").putExtra("subName", "Science"));
        RecyclerView grid = a.findViewById(R.id.gridchapterList);
        // tapRow first waits until the grid's adapter holds the row. By the checks below, the
        // reply has therefore arrived and the tile titles and images are in preferences.
        tapRow(grid, 0);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("Question Bank", prefs().getString("title1", ""));
        assertEquals("Quiz", prefs().getString("title4", ""));
        assertEquals("http://img.example/tiles/notes.png", prefs().getString("image2", ""));
        Intent i = nextStarted(a);
        assertEquals(CLTopicDetails.class.getName(), i.getComponent().getClassName());
        // The extras are joined with | so that one assertion covers them all: chapter 11 of
        // subject 1, video type 0, and the chapter name Light, also passed as the lesson topic
        // name.
        assertEquals("11|1|0|Light|How light travels and reflects|Light", i.getStringExtra("mChapterId") + "|"
                + i.getStringExtra("mSubjectId") + "|" + i.getStringExtra("mvType") + "|" + i.getStringExtra("mChapterName")
                + "|" + i.getStringExtra("mDescription") + "|" + i.getStringExtra("mlTopicname"));
        // The second chapter is paid for this student, so the dialog appears and no activity is
        // started.
        tapRow(grid, 1);
        assertEquals(PAID, dialogText());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void subjectWithoutChaptersGetsNoRecordAlert() {
        open(SChapters.class, intent(SChapters.class).putExtra("subId", "3").putExtra("subName", "English"));
        // Subject 3 has no chapters on the backend, so the no-record alert is expected.
        waitFor(() -> Utils.no_recored.equals(dialogText()));
    }

    @Test
    public void httpErrorsShowTheFailureAlert() {
        // failing is shared for the whole test and only grows, so the second screen runs with both
        // request types broken.
        failing.add(APIUrls.SMATERR_sCHAPTERGRID);
        open(SChapters.class, intent(SChapters.class).putExtra("subId", "1").putExtra("subName", "Science"));
        failedAlert();
        failing.add(APIUrls.SMATERR_TOPDETAILS);
        open(CLTopicDetails.class, intent(CLTopicDetails.class).putExtra("mChapterId", "11").putExtra("mSubjectId", "1")
                .putExtra("mvType", "0"));
        failedAlert();
    }

    @Test
    public void chapterDetailsTilesAndLessons() {
        // Presets the tile titles under the keys SChapters saves them to; the screen is expected
        // to show them on its four tiles in this order.
        prefs().edit().putString("title1", "Question Bank").putString("title2", "Notes").putString("title3", "Activities")
                .putString("title4", "Quiz").commit();
        CLTopicDetails a = open(CLTopicDetails.class, intent(CLTopicDetails.class).putExtra("mChapterId", "11")
                .putExtra("mSubjectId", "1").putExtra("mvType", "0").putExtra("mlTopicname", "Light"));
        assertEquals("Question Bank|Notes|Activities|Quiz", text(a, R.id.qbankTitle) + "|" + text(a, R.id.snotestitle)
                + "|" + text(a, R.id.sRefraltitle) + "|" + text(a, R.id.sactivitytitle));
        // nextStarted takes the started intent off the queue, so each check sees only the intent
        // from its own click.
        click(a, R.id.qbank);
        Intent i = nextStarted(a);
        assertEquals(QbankAndNotes.class.getName(), i.getComponent().getClassName());
        assertEquals("qBank11", i.getStringExtra("ClikId") + i.getStringExtra("chapterId"));
        click(a, R.id.snotes);
        assertEquals("notes", nextStarted(a).getStringExtra("ClikId"));
        click(a, R.id.srefralL);
        i = nextStarted(a);
        // The referral tile opens a web view whose URL carries chapter 11, the student id 1 from
        // preferences and subject 1.
        assertTrue(i.getComponent().getClassName().endsWith("CommonWebViewActivit"));
        assertEquals("https://students.portal.example/Activities.aspx?chapterId=11&UserId=1&mSubjectId=1", i.getStringExtra("URL"));
        click(a, R.id.sActivityL);
        i = nextStarted(a);
        // The activity tile opens the quiz and passes the student id.
        assertTrue(i.getComponent().getClassName().endsWith("quiz.QuizSubject"));
        assertEquals("1", i.getStringExtra("studentId"));

        RecyclerView lessons = a.findViewById(R.id.cltdetails);
        // Tapping the first lesson opens TopicVideos for topic 111 without the paid dialog; the
        // second lesson's intent asks for the dialog.
        tapRow(lessons, 0);
        assertEquals(2, lessons.getAdapter().getItemCount());
        i = nextStarted(a);
        assertEquals(TopicVideos.class.getName(), i.getComponent().getClassName());
        assertEquals("111|Reflection|1|11|0", i.getStringExtra("topicId") + "|" + i.getStringExtra("topicName") + "|"
                + i.getStringExtra("mSubjectId") + "|" + i.getStringExtra("mChapterId") + "|" + i.getStringExtra("videoType"));
        assertFalse(i.getBooleanExtra("showDialog", true));
        tapRow(lessons, 1);
        assertTrue(nextStarted(a).getBooleanExtra("showDialog", false));
    }

    @Test
    public void qbankAndNotesLoadTheChapterPage() {
        // ClikId picks the page: qBank loads QuestionBank.aspx and notes loads Notes.aspx, each
        // with the same chapter, user and subject query.
        for (String[] c : new String[][]{{"qBank", "QuestionBank"}, {"notes", "Notes"}}) {
            QbankAndNotes a = open(QbankAndNotes.class, intent(QbankAndNotes.class).putExtra("chapterId", "11")
                    .putExtra("ClikId", c[0]).putExtra("mStdentId", "1").putExtra("mSubjectId", "1"));
            // The web view's last loaded URL is read through its Robolectric shadow.
            assertEquals("https://students.portal.example/" + c[1] + ".aspx?chapterId=11&UserId=1&mSubjectId=1",
                    shadowOf((android.webkit.WebView) a.findViewById(R.id.commonWebView)).getLastLoadedUrl());
        }
    }

    @Test
    public void topicVideosListOpensFullVideoOrPaidDialog() {
        TopicVideos a = open(TopicVideos.class, intent(TopicVideos.class).putExtra("topicId", "111")
                .putExtra("mSubjectId", "1").putExtra("mChapterId", "11").putExtra("videoType", "0"));
        ListView list = a.findViewById(R.id.topicVideosList);
        // Waiting for the adapter lets the video reply reach the list before its items are read.
        waitFor(() -> list.getAdapter() != null);
        assertEquals("Angles of reflection", list.getAdapter().getItem(1));
        // The first video opens FullVideo with the video's own id, V1, in topicId rather than the
        // topic id 111.
        list.performItemClick(null, 0, 0);
        Intent i = nextStarted(a);
        assertTrue(i.getComponent().getClassName().endsWith("FullVideo"));
        assertEquals("V1", i.getStringExtra("topicId"));

        // Opened with showDialog true and no other extras, the screen shows the paid dialog.
        open(TopicVideos.class, intent(TopicVideos.class).putExtra("topicId", "112").putExtra("showDialog", true));
        assertEquals(PAID, dialogText());
    }

    @Test
    public void topicsAdapterOpensTopicVideosWithItsRule() {
        // A bare AppCompatActivity hosts the list, so the adapter is exercised apart from any
        // screen.
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        a.setContentView(rv);
        // Gson builds the two ChapterDetail topics from lenient JSON with unquoted names.
        ArrayList<ChapterModel.ResultBean.ChapterDetail> topics = new Gson().fromJson(
                "[{topicid:'111',topicname:'Reflection'},{topicid:'112',topicname:'Refraction'}]",
                new TypeToken<ArrayList<ChapterModel.ResultBean.ChapterDetail>>() {}.getType());
        String shown = "";
        for (int g = 0; g < 2; g++) {
            // The fifth constructor argument g is 0 and then 1 across the loop; all other
            // arguments stay the same.
            rv.setAdapter(new TopicsAdapter(a, topics, "1", "11", g, "0"));
            for (int p = 0; p < 2; p++) {
                tapRow(rv, p);
                Intent i = nextStarted(a);
                assertEquals(TopicVideos.class.getName(), i.getComponent().getClassName());
                assertEquals(topics.get(p).getTopicid() + "|11|1", i.getStringExtra("topicId") + "|"
                        + i.getStringExtra("mChapterId") + "|" + i.getStringExtra("mSubjectId"));
                // Each pass appends the row's shown text and the intent's showDialog flag, so the
                // four taps build one string.
                shown += text(rv.getLayoutManager().findViewByPosition(p), R.id.text_mobile_model)
                        + i.getBooleanExtra("showDialog", false) + " ";
            }
        }
        // Only the first topic with g 0 opens without the paid dialog. With g 1 both topics ask
        // for it, as does the second topic with g 0.
        assertEquals("Reflectionfalse Refractiontrue Reflectiontrue Refractiontrue ", shown);
    }

}
