/*
 * Runs a timed quiz round against a robot opponent in a RecyclerView, one question per row, with
 * all round state held in the adapter rather than the view holders. Each question gets a countdown
 * from the shared MyCountDownTimer. A tap during the countdown scores, colours and submits the
 * chosen option. When the timer finishes it reveals the robot's pick and the correct option,
 * submits an unanswered question, advances mPos and, five seconds later, scrolls to and times the
 * next question. The result screen opens once the last question has timed out and every submission
 * has been acknowledged; the back, ringtone and view-solution listeners must be registered first,
 * since they are called without null checks.
 */
package com.ralnetor.smaterr.adapters;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.activities.quiz.QuizResultScreen;
import com.ralnetor.smaterr.models.GeneralModel;
import com.ralnetor.smaterr.models.QuizRobotoModel;
import com.ralnetor.smaterr.rest.APIUrls;
import com.ralnetor.smaterr.rest.ApiClient;
import com.ralnetor.smaterr.rest.Request;
import com.ralnetor.smaterr.utilities.utils.Connectivity;
import com.ralnetor.smaterr.utilities.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuizAnswerAdapter extends RecyclerView.Adapter<QuizAnswerAdapter.QuizVH> {

    private final String mTAG = getClass().getSimpleName();
    private ArrayList<QuizRobotoModel.ResultBeans> mQuizList;
    AppCompatActivity mActivity;
    private Request apiService = null;
    /**
     * Option views reported by QuizOptionsAdapter: the robot's chosen option and the correct
     * option, both recoloured when the timer finishes.
     */
    private CheckedTextView mOptionsButton, mCorrectOptButton;
    /**
     * Robot's option status and the status it is compared with in setRoboScoreValues; equal values
     * mean the robot answered correctly.
     */
    private String mRoboOptionstatus, currOptStatus;

    //quiz animation checks
    private ArrayList<QuizRobotoModel.OptionsDetails> optionsList = new ArrayList<>();
    private RecyclerView mQuizRV;
    private View mView;
    private String mRoboId;
    private TextView mTimerTV, mPlayerScoreTV, mRoboScoreTV;
    private LinearLayout mUserLL, mOppoLL;
    /**
     * mPos is the question whose timer is running and is advanced only in onFinish; mCurrentPos
     * counts user taps and decides between showing the player background and marking the quiz
     * done.
     */
    private int mPos = 0, mCurrentPos = 0;
    OnBackListner mOnBackListner;
    /**
     * Cleared after the first question ends, so holders created later by scrolling do not start
     * the timer; viewNextQuestion restarts it instead.
     */
    private boolean canTimerStart = true;
    /**
     * Eleven seconds counted in one-second steps, matching the ten-to-zero display driven by
     * mCount.
     */
    private long startTimer = 11000, intervalTimer = 1 * 1000;
    private int defaultCountValue = 10;
    private int mCount = 10;
    private String roboAnsValue = "";
    private Handler handler = new Handler();

    //score checks...
    private boolean canShowRoboValue = false, canShowAutoCorrect = false;
    /**
     * One timer instance serves every question; each start() restarts the same countdown.
     */
    private MyCountDownTimer countDownTimer = new MyCountDownTimer(startTimer, intervalTimer);
    private int sumUserScore = 0, sumRoboScore = 0;
    /**
     * Pending submission for the current question; clearAllValues resets these to "0" after a
     * successful response.
     */
    private String mQuizId = "0", mQuizOptId = "0", mQuizOptStatus = "0", mTransactionId = "", mOptScore = "0";
    private String mRoboStatus = "0", mRoboScore = "0", mRoboOptId = "0";
    private QuizOptionsAdapter adapter;
    private OnQuizViewSolutionListner viewSolutionListner;
    private OnPlayRingtoneListner mOnPlayRingtoneListner;
    private Runnable mRunnable = null;
    //quiz completion blocks
    private boolean isQuizDone = false;
    /**
     * True while the countdown ticks and false after onFinish; taps are accepted only while it is
     * true.
     */
    private boolean isTimesUp = true;
    /**
     * Guards submitQuizAndOption so each arming, by a tap or by a timeout, sends at most one
     * request.
     */
    private boolean canSubmitQuiz = false;
    /**
     * True means no tap has been recorded for the current question; a tap sets it false so
     * onFinish skips its own submission.
     */
    private boolean isUserClicked = true;
    /**
     * Number of submissions the server acknowledged with status "1".
     */
    private int mSubmittedAns = 0;
    String roboName = "";
    String roboImage = "";


    /**
     * The timer text, player panels and score labels belong to the activity and are updated
     * directly by this adapter.
     */
    public QuizAnswerAdapter(AppCompatActivity mActivity, ArrayList<QuizRobotoModel.ResultBeans> mQuizList, RecyclerView mQuizRV,
                             String mRoboId, String mTransactionId, TextView mTimerTV,
                             LinearLayout mUserLL, LinearLayout mOppoLL, TextView mPlayerScoreTV, TextView mRoboScoreTV, String roboName, String roboImage) {
        this.mQuizList = mQuizList;
        this.mActivity = mActivity;
        this.mQuizRV = mQuizRV;
        this.mRoboId = mRoboId;
        this.mTimerTV = mTimerTV;
        this.mUserLL = mUserLL;
        this.mOppoLL = mOppoLL;
        this.mPlayerScoreTV = mPlayerScoreTV;
        this.mRoboScoreTV = mRoboScoreTV;
        this.mTransactionId = mTransactionId;
        this.roboName = roboName;
        this.roboImage = roboImage;
    }

    //Blinking Animation
    private void blinkAnimation() {
        // Restarts the blink on the timer text each tick; runOnUiThread runs it at once when
        // already on the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Animation startAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.blinking_animation);
                mTimerTV.startAnimation(startAnimation);
            }
        });
    }


    public interface OnQuizViewSolutionListner {
        /**
         * Called on each accepted tap with the question position, question score, chosen option
         * status, option id and question id.
         */
        void onQuizViewClick(int mPos, String mScore, String mQuizOption, String mQuizOptId, String mQuestionId);
    }

    public void setOnPlayMusicListener(OnPlayRingtoneListner mOnPlayRingtoneListner) {
        this.mOnPlayRingtoneListner = mOnPlayRingtoneListner;
    }

    public interface OnPlayRingtoneListner {
        /**
         * Called each time a question's countdown begins, with the shared timer, handler and
         * current question position.
         */
        void onQuizStartRingtone(MyCountDownTimer countDownTimer, Handler handler, int mPos);
    }

    public void setQuizViewClickListner(OnQuizViewSolutionListner viewSolutionclickListner) {
        this.viewSolutionListner = viewSolutionclickListner;
    }


    public interface OnBackListner {
        void onBackClick(int mPos);
    }


    public void setOnBackClickListener(OnBackListner onBackListner) {
        this.mOnBackListner = onBackListner;
    }

    /**
     * Receives option events from its QuizOptionsAdapter and writes them into adapter-level fields
     * shared across holders.
     */
    public class QuizVH extends RecyclerView.ViewHolder implements
            QuizOptionsAdapter.OnQuizOptionClickListner,
            QuizOptionsAdapter.OnRoboOptionListner,
            QuizOptionsAdapter.ShowAutoCorrectAnsListner {
        private final TextView quesTV;
        private final RecyclerView optionsRV;

        QuizVH(View itemView) {
            super(itemView);
            this.quesTV = itemView.findViewById(R.id.quizQues);
            this.optionsRV = itemView.findViewById(R.id.optionsRVQuiz);

            // set options list values
            optionsRV.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            // Options come from the question at mPos, not the bind position; the options adapter
            // is also stored in the shared field, so onBindViewHolder refreshes only the latest
            // holder's list.
            optionsList = mQuizList.get(mPos).getOptionsdetails();

            adapter = new QuizOptionsAdapter(mActivity, optionsList, mPos, mQuizList, mOppoLL);

            // The first holder starts the round's timer; mOnPlayRingtoneListner must already be
            // set at this point.
            if ((countDownTimer != null) && (canTimerStart)) {
                countDownTimer.start();
                mOnPlayRingtoneListner.onQuizStartRingtone(countDownTimer, handler, mPos);
            }
            /* listner to get quiz options data */
            adapter.setQuizCustomButtonListner(this);
            optionsRV.setAdapter(adapter);
            /* listner to get robo options data */
            adapter.setOnRoboOptionListner(this);
            /* listner to auto on correct ans after 10 sec */
            adapter.setshowAutoCorrectAnsListner(this);

            mView = itemView;
        }


        /**
         * Handles a tap. Example: question score "10" with optStatus "1" adds 10 to the player
         * total and marks the option correct; "0" adds nothing and marks it wrong; any other
         * status colours nothing.
         */
        @Override
        public void onQuizButtonClickListner(int position, String optId, String optStatus, CheckedTextView checkedTextView) {
            isUserClicked = false;
            if (isTimesUp) {
                if (mQuizList != null) {
                    mQuizId = mQuizList.get(mPos).getId();
                    mQuizOptId = optId;
                    mQuizOptStatus = optStatus;
                    String score = mQuizList.get(mPos).getScore();
                    viewSolutionListner.onQuizViewClick(mPos, score, mQuizOptStatus, mQuizOptId, mQuizId);
                    mOptScore = optStatus.equals("1") ? score : "0";
                    setPlayerScoreValues(mOptScore);

                    //check rect col...
                    if (optStatus.equals("1")) {
                        checkedTextView.setBackground(mActivity.getResources().getDrawable(R.drawable.rect_bg_correct));
                        checkedTextView.setCheckMarkDrawable(R.drawable.ic_check_circle_black_24dp);
                    } else {
                        if (optStatus.equals("0")) {
                            checkedTextView.setBackground(mActivity.getResources().getDrawable(R.drawable.rect_bg_wrong));
                            checkedTextView.setCheckMarkDrawable(R.drawable.ic_cross_white_24dp);
                        }
                    }

                }
                // When the count of taps reaches the list size this was the last question, so
                // isQuizDone is set instead of changing the player background.
                mCurrentPos++;
                if (mQuizList != null && mCurrentPos < mQuizList.size()) {
                    int playerBackground = optStatus.equals("1") ? R.drawable.correct_bg : R.drawable.wrong_bg;
                    changeBgPlayers(playerBackground);

                } else {
                    isQuizDone = true;
                }
                // Arms and sends at once; onFinish then sees isUserClicked false and does not send
                // again.
                canSubmitQuiz = true;
                submitQuizAndOption();
            } else {
                // A tap after expiry records nothing and only shows a toast.
                Utils.showToastShort(mActivity, "Ooops! Times up ");
            }
        }

        /**
         * Stores the robot's choice; it is scored and shown only when the timer finishes.
         */
        @Override
        public void onRoboChooseListner(int roboPosition, CheckedTextView checkedTextView, String roboOptStatus, String currentOptStatus, String roboOptId) {
            mOptionsButton = checkedTextView;
            mRoboOptionstatus = roboOptStatus;
            currOptStatus = currentOptStatus;
            mRoboStatus = currentOptStatus;
            mRoboScore = mOptScore;
            mRoboOptId = roboOptId;
        }

        @Override
        public void showAutoCorrectAns(int autoCorrectPos, CheckedTextView checkedTextView, String autoCorrectOptStatus) {
            // Kept so setAutoCorrectOptions can highlight the correct option at timeout.
            mCorrectOptButton = checkedTextView;

        }
    }


    @Override
    public QuizVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View quizView = LayoutInflater.from(parent.getContext()).inflate(R.layout.quiz_row, parent, false);
        // A fresh Retrofit service is created per holder and kept in apiService for
        // submitQuizValues.
        apiService = ApiClient.getClient().create(Request.class);
        return new QuizVH(quizView);
    }

    @Override
    public boolean onFailedToRecycleView(QuizVH holder) {
        return super.onFailedToRecycleView(holder);
    }

    @Override
    public void onBindViewHolder(QuizVH holder, int position) {
        // Rows are never recycled, so each keeps the options adapter it was built with.
        holder.setIsRecyclable(false);
        QuizRobotoModel.ResultBeans mResultBeans = mQuizList.get(position);
        holder.quesTV.setText(Html.fromHtml(mResultBeans.getQuestionname()));
        // Preset to the question score; submitQuizAndOption recomputes it from the chosen status.
        mOptScore = mQuizList.get(position).getScore();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // mOnBackListner must be registered before any row is bound.
        mOnBackListner.onBackClick(position);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return (mQuizList != null) ? mQuizList.size() : 0;
    }

    //timer task
    public class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call to
         *                          {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link CountDownTimer(long, long)} callbacks.
         */

        MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // Starts counting only if the adapter already holds a timer; the field instance is
            // built while countDownTimer is still null, so the first view holder starts it.
            if (countDownTimer != null) {
                mTimerTV.setVisibility(View.VISIBLE);
                countDownTimer.start();
            }
        }

        /**
         * Ends a question: shows "0", blocks further taps, reveals the robot's answer and the
         * correct option, and submits if the user never tapped. If every answer is already
         * acknowledged the result screen opens here; otherwise onResponse opens it on the last
         * acknowledgement.
         */
        @Override
        public void onFinish() {
            Log.e("Times up", "Times up");
            //swipe layout with some delay
            if (countDownTimer != null) {
                if (mTimerTV != null) {
                    mTimerTV.clearAnimation();
                    mCount = defaultCountValue;
                    mTimerTV.setText("0");
                    isTimesUp = false;
                    canShowRoboValue = true;
                    canShowAutoCorrect = true;
                    canSubmitQuiz = true;

                    setRoboScoreValues();
                    setAutoCorrectOptions();
                    if (isUserClicked) {
                        submitQuizAndOption();
                    }

                    // Incremented after submission, because submitQuizAndOption reads the question
                    // at mPos.
                    mPos++;
                    if (mSubmittedAns == mQuizList.size()) {
                        moveToResult();
                    }
                }
                // After five seconds either moves to the next question or, after the last one,
                // releases the handler and timer so later null checks skip timer work.
                mRunnable = new Runnable() {
                    @Override
                    public void run() {
                        countDownTimer.cancel();
                        canTimerStart = false;
                        if (mPos < mQuizList.size()) {
                            viewNextQuestion();
                        } else {
                            handler.removeCallbacks(mRunnable);
                            handler.removeCallbacksAndMessages(null);
                            countDownTimer = null;
                            handler = null;
                        }
                    }
                };

                if (handler != null) {
                    handler.postDelayed(mRunnable, 5 * 1000);

                }
            }

        }

        /**
         * Shows mCount, then decrements it. Example: mCount 10 shows "10" and leaves 9; at 0 it
         * shows "0", resets to 10 and the decrement leaves 9.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            isTimesUp = true;
            if (mTimerTV != null) {
                if (mCount > 0) {
                    mTimerTV.setText("" + mCount);
                } else {
                    mTimerTV.setText("" + mCount);
                    mCount = defaultCountValue;
                }
                mCount -= 1; // decrement value
                blinkAnimation();
            }

        }
    }


    /**
     * Resets per-question state and restarts the shared timer; mCount was already reset to 10 in
     * onFinish.
     */
    private void viewNextQuestion() {
        mQuizRV.scrollToPosition(mPos);
        isUserClicked = true;
        if (countDownTimer != null) {
            countDownTimer.start();
        }
        mUserLL.setBackgroundResource(R.drawable.default_correct_wrong_bg);
        mOppoLL.setBackgroundResource(R.drawable.default_correct_wrong_bg);
        roboAnsValue = "";
        if (handler != null) {
            if (countDownTimer != null) {
                mOnPlayRingtoneListner.onQuizStartRingtone(countDownTimer, handler, mPos);
            }
        }
    }

    /**
     * Only the player's panel changes here; the robot's panel is set in setRoboScoreValues.
     */
    private void changeBgPlayers(int playerBackground) {
        mUserLL.setBackgroundResource(playerBackground);
    }

    /**
     * Empty text adds nothing; non-numeric text makes parseInt throw NumberFormatException.
     * Example: total 20 plus "10" gives 30.
     */
    private void setPlayerScoreValues(String optScore) {
        if (!TextUtils.isEmpty(optScore)) {
            sumUserScore = sumUserScore + Integer.parseInt(optScore);
        }
        mPlayerScoreTV.setText(String.valueOf(sumUserScore));
    }

    /**
     * Scores the robot once per question: equal statuses earn the question's score, otherwise 0.
     * onRoboChooseListner must have run for this question, since mOptionsButton and
     * mRoboOptionstatus are dereferenced.
     */
    private void setRoboScoreValues() {
        if (canShowRoboValue) {
            roboAnsValue = mQuizList.get(mPos).getScore();
            int roboOptAnsId = mRoboOptionstatus.equals(currOptStatus) ? R.drawable.correct_bg : R.drawable.wrong_bg;
            int roboRightCorrect = mRoboOptionstatus.equals(currOptStatus) ? R.drawable.ic_check_circle_black_24dp : R.drawable.ic_cross_white_24dp;
            String roboBotValue = mRoboOptionstatus.equals(currOptStatus) ? roboAnsValue : "0";
            if (!TextUtils.isEmpty(roboBotValue)) {
                if (canShowRoboValue) {
                    sumRoboScore += Integer.parseInt(roboBotValue);
                    mRoboScoreTV.setText(String.valueOf(sumRoboScore));
                }
            }
            // Cleared so a repeat call for the same question adds nothing.
            canShowRoboValue = false;
            mOppoLL.setBackgroundResource(roboOptAnsId);
            mOptionsButton.setBackgroundResource(roboOptAnsId);
            mOptionsButton.setCheckMarkDrawable(roboRightCorrect);
        }

    }

    private void setAutoCorrectOptions() {
        if (canShowAutoCorrect) {
            // Needs mCorrectOptButton from showAutoCorrectAns for this question.
            mCorrectOptButton.setBackgroundResource(R.drawable.correct_bg);
            canShowAutoCorrect = false;
        }
    }

    /*Quiz & Option submit results...*/
    private void submitQuizAndOption() {
        // The flag is consumed first so a second caller in the same question sends nothing. Id and
        // scores are rebuilt from the question at mPos, so mPos must still point at the answered
        // question; offline, the answer is dropped with a toast.
        if (canSubmitQuiz) {
            canSubmitQuiz = false;
            mQuizId = mQuizList.get(mPos).getId();
            mOptScore = "1".equals(mQuizOptStatus) ? mQuizList.get(mPos).getScore() : "0";
            mRoboScore = "1".equals(mRoboStatus) ? mQuizList.get(mPos).getScore() : "0";
            if (Connectivity.isConnected(mActivity)) {
                submitQuizValues();
            } else {
                Utils.showToastLong(mActivity, Utils.no_internet);
            }
        }
    }

    private void submitQuizValues() {
        // Sends the eight pending values asynchronously; the callback may run after mPos has moved
        // on.
        Call<GeneralModel> callPlayerSubmitQuiz = apiService.insertQuiz(APIUrls.QUIZ_QUESTIONS_INSERT,
                mQuizId, mQuizOptId, mQuizOptStatus, mTransactionId,
                mOptScore, mRoboStatus, mRoboScore, mRoboOptId);
        callPlayerSubmitQuiz.enqueue(new Callback<GeneralModel>() {
            @Override
            public void onResponse(Call<GeneralModel> call, Response<GeneralModel> response) {
                if (response.body() != null && "1".equals(response.body().getStatus())) {
                    Log.e(mTAG, "responsebody=" + response.body());
                    // The result screen opens here only when this was the last acknowledgement and
                    // mPos has already passed the last question.
                    mSubmittedAns++;
                    Utils.showToastShort(mActivity, "Answer submitted");
                    // Resets pending fields so an unanswered next question is sent with "0"
                    // values.
                    clearAllValues();
                    if (mSubmittedAns == mQuizList.size() && mPos == mQuizList.size()) {
                        moveToResult();
                    }
                } else {
                    // An empty body or non-"1" status shows the support alert and the answer is
                    // not counted.
                    Utils.dismisAlertOrNot(mActivity, Utils.support_contact, true);
                }
            }

            @Override
            public void onFailure(Call<GeneralModel> call, Throwable t) {
                // On network failure the answer is likewise not counted toward mSubmittedAns.
                Utils.dismisAlertOrNot(mActivity, Utils.not_process, true);
                t.printStackTrace();
            }
        });
    }

    private void clearAllValues() {
        mQuizId = "0";
        mQuizOptId = "0";
        mQuizOptStatus = "0";
        mOptScore = "0";

        mRoboStatus = "0";
        mRoboScore = "0";
        mRoboOptId = "0";
    }


    //move to result screen, once the round is over and every answer is submitted, whichever comes last
    private void moveToResult() {
        // The immediate toast shows only when all answers are acknowledged; the delayed run
        // re-checks before starting QuizResultScreen.
        if (mSubmittedAns ==mQuizList.size()){
            Utils.showToastLong(mActivity, "Showing result! wait for a moment");
        }
        // Uses a new Handler, independent of the field handler, which may already be null after
        // the last question.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mSubmittedAns == mQuizList.size()) {
                    Utils.showToastLong(mActivity, "Showing result! wait for a moment");
                    //move to result...
                    Intent intent = new Intent(mActivity, QuizResultScreen.class);
                    intent.putExtra("mRoboId", mRoboId);
                    intent.putExtra("roboName", roboName);
                    intent.putExtra("roboImage", roboImage);

                    intent.putExtra("mTransactionId", mTransactionId);
                    mActivity.startActivity(intent);
                }
            }
        }, 2 * 1000);
    }

}
