/*
 * Drives the quiz screens under Robolectric: the subject list, robot matchmaking, the timed
 * question round and its result screen, all talking to the backend through AppTest's helpers. Each
 * test first signs a student in through shared preferences. Time moves only when a test calls
 * idle, so the per-question countdown can be checked one second at a time. startQuiz fetches a
 * robot and a transaction the same way matchmaking does and opens QuizAnswer directly, so the
 * round tests skip ChooseRobot. option waits for the nested question and option lists to lay out
 * before it hands back a button.
 */
package com.ralnetor.smaterr.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralnetor.smaterr.AppTest;
import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.activities.quiz.ChooseRobot;
import com.ralnetor.smaterr.activities.quiz.QuizAnswer;
import com.ralnetor.smaterr.activities.quiz.QuizResultScreen;
import com.ralnetor.smaterr.activities.quiz.QuizSubject;
import com.ralnetor.smaterr.adapters.QuizAnswerAdapter;
import com.ralnetor.smaterr.utilities.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

/** Quiz subjects, robot matchmaking, the quiz round and its result, against the stand-in. */
public class QuizTest extends AppTest {

    /**
     * Runs before every test. commit stores the student id and user name synchronously, so the
     * screen that opens next already reads a signed-in student. If the ring file cannot be read,
     * getAudioFileFormat throws and every test in the class errors.
     */
    @Before
    public void signIn() throws Exception {
        prefs().edit().putString("STUDENTID", "1").putString("USERNAME", "asha").commit();
        // Robolectric plays nothing: its player lasts as long as the shipped ring, whose end is the question's time-up.
        AudioFileFormat ring = AudioSystem.getAudioFileFormat(new File("src/main/res/raw/quizring.wav"));
        // Frame count divided by frames per second gives seconds, and multiplying by 1000 first
        // turns that into milliseconds. For example, 441000 frames at 44100 frames/s gives 10000.
        // The division is by a float, and the cast truncates the result.
        int ringMs = (int) (ring.getFrameLength() * 1000 / ring.getFormat().getFrameRate());
        // Every data source gets this duration and a zero preparation delay, so each player the
        // quiz creates finishes after ringMs of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(ringMs, 0));
    }

    /**
     * Runs every main-looper task that falls due within ms. The countdowns, the delayed screen
     * changes and the matchmaking launch only happen through this.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * User 1 matches the student id stored in signIn. If the reply lacks a field, get returns null
     * and the chained getAsString throws.
     */
    private QuizAnswer startQuiz() throws Exception {
        JsonObject r = api("type=getRobotValues&userID=1&subjectid=QS1");
        return open(QuizAnswer.class, intent(QuizAnswer.class).putExtra("subId", "QS1").putExtra("subName", "General Science")
                .putExtra("roboId", r.get("id").getAsString()).putExtra("roboName", r.get("robotname").getAsString())
                .putExtra("transactionId", r.get("transactionId").getAsString()));
    }

    /** The option button of the question at pos, once that question's page is laid out. */
    private static View option(RecyclerView quiz, int pos, int opt) {
        // A one-element array lets the lambda pass the found view out, because captured locals
        // must be effectively final.
        View[] v = new View[1];
        // Each check short-circuits, so polling does not throw while the question's page or its
        // options list is still unbound or has no layout manager yet.
        waitFor(() -> {
            View row = quiz.getLayoutManager().findViewByPosition(pos);
            RecyclerView.LayoutManager lm = row == null ? null : ((RecyclerView) row.findViewById(R.id.optionsRVQuiz)).getLayoutManager();
            return lm != null && (v[0] = lm.findViewByPosition(opt)) != null;
        });
        // Returns the button inside the option row, which is what the tests click, not the row
        // itself.
        return v[0].findViewById(R.id.optionsButton);
    }

    @Test
    public void subjectsListOpensChooseRobot() {
        // The subjects arrive from the backend asynchronously, so the adapter stays null until the
        // reply lands.
        QuizSubject a = open(QuizSubject.class, intent(QuizSubject.class));
        ListView list = a.findViewById(R.id.quizSubjectList);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Mental Maths", list.getAdapter().getItem(1));
        // Position 1 with id 1 picks the second subject. The started intent must carry that
        // subject's id and name.
        list.performItemClick(null, 1, 1);
        Intent next = nextStarted(a);
        assertEquals(ChooseRobot.class.getName(), next.getComponent().getClassName());
        assertEquals("QS2 Mental Maths", next.getStringExtra("subId") + " " + next.getStringExtra("subName"));
    }

    @Test
    public void chooseRobotShowsMessagesThenOpensQuiz() {
        ChooseRobot a = open(ChooseRobot.class, intent(ChooseRobot.class).putExtra("subId", "QS1").putExtra("subName", "General Science"));
        // Each waitFor must see its message before the loop moves on, so the status lines are
        // checked in this order.
        for (String m : new String[]{"Searching for an opponent...", "Found a player nearby", "Robo Rex accepted the challenge", "Get ready!"}) {
            waitFor(() -> m.equals(text(a, R.id.progressText)));
        }
        assertEquals("asha Robo Rex", text(a, R.id.userName) + " " + text(a, R.id.robotoName));
        // Nothing starts while the messages play. Only after idling five seconds is QuizAnswer
        // launched.
        assertNull(shadowOf(a).getNextStartedActivity());
        idle(5000);
        Intent q = shadowOf(a).getNextStartedActivity();
        assertEquals(QuizAnswer.class.getName(), q.getComponent().getClassName());
        assertEquals("QS1 General Science R1 Robo Rex http://img.example/robots/rex.png", q.getStringExtra("subId") + " "
                + q.getStringExtra("subName") + " " + q.getStringExtra("roboId") + " " + q.getStringExtra("roboName") + " " + q.getStringExtra("roboimg"));
        // The transaction id is issued per request, so only its prefix is fixed.
        assertTrue(q.getStringExtra("transactionId").startsWith("TX"));
        // Matchmaking finishes itself, so going back from the quiz does not return to it.
        assertTrue(a.isFinishing());
    }

    @Test
    public void chooseRobotWithoutSubjectOnlyToasts() {
        // With no subject extra, the screen only toasts. Even twenty idle seconds bring no dialog
        // and no next screen.
        ChooseRobot a = open(ChooseRobot.class, intent(ChooseRobot.class));
        assertEquals(Utils.not_process, toast());
        idle(20000);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void quizRoundScoresSubmitsAndShowsResult() throws Exception {
        QuizAnswer a = startQuiz();
        RecyclerView quiz = a.findViewById(R.id.quizRV);
        // Option 1 of the first question scores, which lifts the player's score to 10. The toast
        // marks the submission's reply.
        option(quiz, 0, 1).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("10", text(a, R.id.playerScore));
        // The countdown drops by one each second: after 9 s it shows 1, and after 10 s it shows 0.
        idle(9000);
        assertEquals("1", text(a, R.id.timerTV));
        idle(1000);
        assertEquals("0", text(a, R.id.timerTV));
        // Five more seconds pass before the second question appears, so each question takes 15 s
        // in all.
        idle(5000);
        assertEquals("2/3", text(a, R.id.quizCount));
        // This answer adds nothing, so the score stays at 10.
        option(quiz, 1, 1).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("10", text(a, R.id.playerScore));
        idle(15000);
        // The third question is only waited for, never clicked. It goes unanswered and is
        // submitted when its time runs out.
        option(quiz, 2, 0);
        idle(10000);
        // the third submission's toast, then the one that announces the result
        waitFor(() -> ShadowToast.shownToastCount() == 4);
        // The result screen opens two seconds after the result toast.
        idle(2000);
        Intent next = nextStarted(a);
        assertEquals(QuizResultScreen.class.getName(), next.getComponent().getClassName());
        QuizResultScreen r = open(QuizResultScreen.class, next);
        waitFor(() -> !text(r, R.id.roboScoreResult).isEmpty());
        // Three questions at 10 points each make 30. The unanswered question counts as wrong,
        // giving 1 right and 2 wrong.
        assertEquals("10/30 Right: 1  Wrong: 2", text(r, R.id.userScoreResult) + " " + text(r, R.id.userRightWrong));
        assertEquals(text(a, R.id.roboScore) + "/30", text(r, R.id.roboScoreResult));
    }

    @Test
    public void wrongAnswerIsSubmittedWithNoScore() throws Exception {
        // Makes every insertQuiz request fail, so the first submission fails and leaves its values
        // in the adapter.
        failing.add("insertQuiz");
        QuizAnswer a = startQuiz();
        RecyclerView quiz = a.findViewById(R.id.quizRV);
        option(quiz, 0, 0).performClick();
        // A failed submission shows the support-contact dialog right away, with no idling.
        assertEquals(Utils.support_contact, dialogText());
        assertEquals("0", sent(quiz, "mOptScore"));
        // The robot's sent score is 10 when its status is "1", and 0 otherwise.
        assertEquals("1".equals(sent(quiz, "mRoboStatus")) ? "10" : "0", sent(quiz, "mRoboScore"));
    }

    /** A value the adapter's last submission sent; a failed one leaves them uncleared. */
    private static String sent(RecyclerView quiz, String field) throws ReflectiveOperationException {
        // Reads a private adapter field by name. Renaming the field makes this throw
        // NoSuchFieldException, and a field that is not a String fails the cast.
        Field f = QuizAnswerAdapter.class.getDeclaredField(field);
        f.setAccessible(true);
        return (String) f.get(quiz.getAdapter());
    }

    @Test
    public void lastReplyAfterTheWaitStillOpensResult() throws Exception {
        QuizAnswer a = startQuiz();
        // Only waits for the first question to lay out. Nothing is answered.
        option(a.findViewById(R.id.quizRV), 0, 0);
        // the stand-in answers nothing while held, so the replies come after the round and its 2 s wait
        synchronized (backend) {
            // 45 s covers the whole round: three questions at 15 s each.
            idle(45000);
        }
        // Once the lock is released, the late replies still lead to the result toast and, two
        // seconds later, the result screen.
        waitFor(() -> "Showing result! wait for a moment".equals(toast()));
        idle(2000);
        assertEquals(QuizResultScreen.class.getName(), nextClass(a));
    }

    @Test
    public void backMidQuizAsksCancelGoesOnLeaveGoesToResult() throws Exception {
        QuizAnswer a = startQuiz();
        option(a.findViewById(R.id.quizRV), 0, 0);
        // Back during the round asks for confirmation. The negative button keeps the quiz running,
        // so 15 s later the second question shows.
        a.onBackPressed();
        assertEquals("Do you want to leave?", dialogText());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(15000);
        assertEquals("2/3", text(a, R.id.quizCount));
        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = nextStarted(a);
        assertEquals(QuizResultScreen.class.getName(), next.getComponent().getClassName());
        assertEquals("R1", next.getStringExtra("mRoboId"));
        assertEquals(a.getIntent().getStringExtra("transactionId"), next.getStringExtra("mTransactionId"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void resultShowsServerTotals() throws Exception {
        JsonObject r = api("type=getRobotValues&userID=1&subjectid=QS1");
        String tx = r.get("transactionId").getAsString();
        // Two answers are recorded for one transaction before the result screen opens. At 10
        // points each, the most either side can score is 20.
        api("type=insertQuiz&transactionId=" + tx + "&questionId=QQ1&optionId=QQ1-2&roptionId=QQ1-1");
        api("type=insertQuiz&transactionId=" + tx + "&questionId=QQ2&optionId=QQ2-1&roptionId=QQ2-2");
        QuizResultScreen a = open(QuizResultScreen.class, intent(QuizResultScreen.class).putExtra("mRoboId", "R1")
                .putExtra("roboName", "Robo Rex").putExtra("mTransactionId", tx));
        // roboRightWrong is the last field compared, so the test waits for it before reading the
        // others.
        waitFor(() -> !text(a, R.id.roboRightWrong).isEmpty());
        assertEquals("20/20 Right: 2  Wrong: 0 | 0/20 Right: 0  Wrong: 2", text(a, R.id.userScoreResult) + " "
                + text(a, R.id.userRightWrong) + " | " + text(a, R.id.roboScoreResult) + " " + text(a, R.id.roboRightWrong));
    }
}
