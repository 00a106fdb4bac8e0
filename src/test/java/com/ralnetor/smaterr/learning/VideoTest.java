/*
 * Tests the video screens for unpaid student 1 against the backend: FullVideo for an mp4 and for
 * YouTube links, the save star, asking a question, the question list with its answer marking, and
 * the result screen. Helpers open a video and wait for its title, read which drawable a view was
 * created from, and find one option button inside the nested question and option lists. Answers
 * are checked both on screen and through the backend's own API, using the transaction id it gives
 * out for V1 and user 1.
 */
package com.ralnetor.smaterr.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.gson.JsonObject;
import com.ralnetor.smaterr.AppTest;
import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.activities.AskQuestion;
import com.ralnetor.smaterr.activities.FullVideo;
import com.ralnetor.smaterr.activities.QuestionAnswer;
import com.ralnetor.smaterr.activities.QuestionResult;
import com.ralnetor.smaterr.rest.APIUrls;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Full video, asking about it, its questions and their result. */
public class VideoTest extends AppTest {

    @Before
    public void signIn() {
        // The student id 1 set here is the 1 the backend later records with the asked question and
        // the watch duration.
        prefs().edit().putString("STUDENTID", "1").putString("isPaid", "0").commit();
    }

    static FullVideo video(String id) {
        FullVideo a = open(FullVideo.class, intent(FullVideo.class).putExtra("topicId", id).putExtra("mSubjectId", "1"));
        // A non-empty title shows the video reply has been applied, so callers can read the rest
        // of the screen at once.
        waitFor(() -> text(a, R.id.videoTitle).length() > 0);
        return a;
    }

    static int star(Activity a) {
        // Compares by the resource id the image's drawable was created from, read through its
        // Robolectric shadow.
        return shadowOf(((ImageView) a.findViewById(R.id.savedIcon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void mp4VideoShowsStarSavesAndOpensQuestions() {
        FullVideo a = video("V1");
        // An mp4 video shows the plain video frame; YouTube links show the youtubeLL block
        // instead, as the next test checks.
        assertEquals(View.VISIBLE, a.findViewById(R.id.videoViewFrame).getVisibility());
        assertEquals("Mirror basics|Plane mirrors and images", text(a, R.id.videoTitle) + "|" + text(a, R.id.videoDesc));
        assertEquals(R.drawable.ic_star_outline_24dp, star(a));
        // Saving turns the outline star solid once the reply arrives. Opening V1 again also shows
        // it solid, so the saved state comes back from the server.
        click(a, R.id.savedIcon);
        waitFor(() -> star(a) == R.drawable.ic_star_solid_24dp);
        assertEquals("Saved", toast());
        assertEquals(R.drawable.ic_star_solid_24dp, star(video("V1")));

        click(a, R.id.askQuestion);
        Intent i = nextStarted(a);
        assertEquals(AskQuestion.class.getName(), i.getComponent().getClassName());
        assertEquals("V1", i.getStringExtra("videoId"));
        click(a, R.id.questionsPage);
        i = nextStarted(a);
        assertEquals(QuestionAnswer.class.getName(), i.getComponent().getClassName());
        assertEquals("TX1000|V1", i.getStringExtra("transactionId") + "|" + i.getStringExtra("videoId"));
        // stored reads a private field of the backend. The duration is keyed as user|video, here
        // 1|V1, and V1 then heads the recent list.
        waitFor(() -> ((Map<?, ?>) stored("durations")).containsKey("1|V1"));
        assertEquals("V1", api("type=getRecentVideoList&userId=1").getAsJsonArray("result").get(0).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void youTubeLinksLoadTheirIdAndNoQuestionsToast() {
        // Each pair is a video and the YouTube id its link should yield.
        for (String[] v : new String[][]{{"V2", "AbCdEf12345"}, {"V3", "XyZ98765432"}}) {
            FullVideo a = video(v[0]);
            assertEquals(View.VISIBLE, a.findViewById(R.id.youtubeLL).getVisibility());
            assertEquals(v[1], ((YouTubePlayerSupportFragment) a.getSupportFragmentManager()
                    .findFragmentById(R.id.youtubeFragment)).getLoadedVideoId());
        }
        click(video("V2"), R.id.questionsPage);
        assertEquals("No questions available", toast());
    }

    @Test
    public void httpErrorsShowTheFailureAlert() {
        // With the watch duration request failing, clicking the questions page brings up the
        // failure alert, so that click sends the request.
        failing.add(APIUrls.VIDEO_WATCH_DURATION);
        click(video("V2"), R.id.questionsPage);
        failedAlert();
        // failing still holds the first type, and now the alert comes as soon as the video screen
        // opens.
        failing.add(APIUrls.VIDEO_URL);
        open(FullVideo.class, intent(FullVideo.class).putExtra("topicId", "V1").putExtra("mSubjectId", "1"));
        failedAlert();
    }

    @Test
    public void askQuestionNeedsTextAndReachesServer() {
        AskQuestion a = open(AskQuestion.class, intent(AskQuestion.class).putExtra("videoId", "V1"));
        // An empty question gets only a toast; the final check that the first stored entry holds
        // the text shows nothing was stored for it.
        click(a, R.id.askSubmit);
        assertEquals("Please write your question", toast());
        ((EditText) a.findViewById(R.id.askQuestionET)).setText("Why is the image virtual?");
        click(a, R.id.askSubmit);
        // The screen finishes once the question is accepted, and the backend stores student, video
        // and text.
        waitFor(a::isFinishing);
        assertEquals("Your question has been sent", toast());
        assertEquals("1|V1|Why is the image virtual?", String.join("|", (String[]) ((List<?>) stored("videoQuestions")).get(0)));
    }

    String tx() {
        // The transaction id the backend gives for V1 and user 1; answers are counted under it.
        return api("type=getVideo&vedioId=V1&userID=1").get("transactionId").getAsString();
    }

    static CheckedTextView option(QuestionAnswer a, int q, int o) {
        // Idling the main looper for a second runs delayed posts so both nested lists are laid
        // out; a view holder that is not laid out would be null here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // q is the question's row in quesRV, and o is the option's row inside that question's
        // optionsRV.
        RecyclerView row = ((RecyclerView) a.findViewById(R.id.quesRV)).findViewHolderForAdapterPosition(q).itemView.findViewById(R.id.optionsRV);
        return row.findViewHolderForAdapterPosition(o).itemView.findViewById(R.id.optionsButton);
    }

    static int bg(CheckedTextView v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void questionsLockMarkSubmitAndShowResult() {
        String tx = tx();
        QuestionAnswer a = open(QuestionAnswer.class, intent(QuestionAnswer.class).putExtra("transactionId", tx)
                .putExtra("videoId", "V1").putExtra("mSubjectId", "1"));
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.quesRV)).getAdapter() != null);
        CheckedTextView real = option(a, 0, 0);
        assertEquals("Real", real.getText().toString());
        // Picking the wrong option, Real, gives it the wrong background and shows option 1 as
        // correct. The question is then locked, and a second pick only toasts.
        real.performClick();
        assertEquals(R.drawable.rect_bg_wrong, bg(option(a, 0, 0)));
        assertEquals(R.drawable.rect_bg_correct, bg(option(a, 0, 1)));
        option(a, 0, 1).performClick();
        assertEquals("You selected option already", toast());
        click(a, R.id.viewSolution);
        assertEquals("The image appears behind the mirror, so it is virtual.", text(a, R.id.quesDesc));
        // Pops what the solution click pushed onto the fragment back stack before moving to the
        // next question.
        a.getSupportFragmentManager().popBackStackImmediate();
        click(a, R.id.nextQues);
        CheckedTextView refl = option(a, 1, 1);
        assertEquals("Reflection", refl.getText().toString());
        refl.performClick();
        assertEquals(R.drawable.rect_bg_correct, bg(option(a, 1, 1)));
        click(a, R.id.nextQues);
        option(a, 2, 0).performClick();
        click(a, R.id.quesResult);
        Intent i = nextStarted(a);
        assertEquals(tx + "|V1", i.getStringExtra("transactionId") + "|" + i.getStringExtra("videoId"));
        String q = "type=getQuesResult&userID=1&vedioId=V1&transactionId=" + tx;
        // Polls until all three answers are counted on the backend. The totals 10, 2 and 1 fit
        // five points per right answer: Real was wrong, while Reflection and Polished silver were
        // right.
        waitFor(() -> api(q).get("rightanswers").getAsInt() + api(q).get("wronganswers").getAsInt() == 3);
        JsonObject r = api(q);
        assertEquals("10|2|1", r.get("obtainedscore").getAsString() + "|" + r.get("rightanswers").getAsString() + "|" + r.get("wronganswers").getAsString());
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void questionAnsweredOutOfOrderIsItsOwnAndReusedOptionRowStartsPlain() {
        String tx = tx();
        QuestionAnswer a = open(QuestionAnswer.class, intent(QuestionAnswer.class).putExtra("transactionId", tx)
                .putExtra("videoId", "V1").putExtra("mSubjectId", "1"));
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.quesRV)).getAdapter() != null);
        // Reading question 0 first lets the list lay out before scrolling to question 2, whose
        // holder must be on screen to be found.
        option(a, 0, 0);
        ((RecyclerView) a.findViewById(R.id.quesRV)).scrollToPosition(2);
        CheckedTextView silver = option(a, 2, 0);
        assertEquals("Polished silver", silver.getText().toString());
        silver.performClick();
        String q = "type=getQuesResult&userID=1&vedioId=V1&transactionId=" + tx;
        // A single right answer counted for question 2 itself gives 5 points and 1 right answer.
        waitFor(() -> api(q).get("rightanswers").getAsInt() + api(q).get("wronganswers").getAsInt() == 1);
        assertEquals("5|1", api(q).get("obtainedscore").getAsString() + "|" + api(q).get("rightanswers").getAsString());

        // the picked row is reused for the wrong option Cloth
        silver = option(a, 2, 0);
        // The button's parent is the option row and the row's parent is the options list.
        // Rebinding that holder to position 2 reuses it for the wrong option, Cloth.
        RecyclerView options = (RecyclerView) silver.getParent().getParent();
        ((RecyclerView.Adapter) options.getAdapter()).bindViewHolder(options.getChildViewHolder((View) silver.getParent()), 2);
        assertEquals("Cloth|" + R.drawable.default_correct_wrong_bg, silver.getText() + "|" + bg(silver));
        // The reused row must have lost both the picked background and the check mark.
        assertNull(silver.getCheckMarkDrawable());
    }

    @Test
    public void questionResultShowsServerTotals() {
        String tx = tx();
        // Each code names an option, and its first three characters are the question id (VQ1 from
        // VQ1-2).
        for (String q : new String[]{"VQ1-2", "VQ2-1", "VQ3-1"}) {
            api("type=optionSubmit&questionId=" + q.substring(0, 3) + "&optionId=" + q + "&userID=1&transactionId=" + tx);
        }
        // Opened after the answers reach the server, the screen is expected to show its totals: 15
        // possible, 10 obtained, 2 right and 1 wrong.
        Activity a = open(QuestionResult.class, intent(QuestionResult.class).putExtra("transactionId", tx).putExtra("videoId", "V1"));
        waitFor(() -> text(a, R.id.totalScore).length() > 0);
        assertEquals("Total score: 15|Obtained score: 10|Right answers: 2|Wrong answers: 1", text(a, R.id.totalScore) + "|"
                + text(a, R.id.obtainedScore) + "|" + text(a, R.id.rightAnswers) + "|" + text(a, R.id.wrongAnswers));
    }
}
