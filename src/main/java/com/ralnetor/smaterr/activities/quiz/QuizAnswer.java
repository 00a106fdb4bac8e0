/*
 * Runs one quiz round between the stored user and the robot chosen on the previous screen. `init`
 * gathers the ids from the intent and preferences and only builds the screen when all four are
 * present. The questions are then fetched and handed to `QuizAnswerAdapter` in a horizontal,
 * one-page-at-a-time list that ignores touches. The adapter calls back to start the ring for each
 * question and to report the current question index. That shared timer, handler and player are
 * what `stopRound` tears down when the user leaves early from the confirmation dialog or goes back
 * on the last question.
 */
package com.ralnetor.smaterr.activities.quiz;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.adapters.QuizAnswerAdapter;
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

public class QuizAnswer extends AppCompatActivity implements QuizAnswerAdapter.OnQuizViewSolutionListner, QuizAnswerAdapter.OnPlayRingtoneListner, QuizAnswerAdapter.OnBackListner {

    private RecyclerView quizRV;
    private TextView timerTV, quizCount, playerScoreTV, playerNameTV, roboScoreTV, roboNameTV;
    private LinearLayout userBgLL, oppoBgLL;
    private String mTAG = getClass().getSimpleName();
    private AppCompatActivity mActivity;
    private String subId = "", subName = "", roboId = "", transactionId = "", roboimgValue = "", roboNameValue = "";
    private String playerValue = "", playerImgValue = "";
    /**
     * Null until questions arrive; `onBackPressed` guards against that, but `onBackClick` and the
     * ring completion listener assume it is loaded.
     */
    private ArrayList<QuizRobotoModel.ResultBeans> quizList;
    private MediaPlayer mediaPlayer;
    private Request apiService;
    private SharedPreferences mPrefs;
    private String userId;
    private ImageView playerImage, roboImage;
    /**
     * The timer of the question whose ring last started; `stopRound` cancels it.
     */
    CountDownTimer mCountDownTimer;
    /**
     * Only assigned when a ring finishes, so leaving before the first ring ends leaves it null and
     * `stopRound` skips it.
     */
    private Handler mHandler;
    /**
     * The zero-based index of the current question, reported by the adapter; it stays 0 until the
     * first report.
     */
    int mCurrQuiz = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_roboto);

        init();
    }

    private void init() {
        mActivity = this;
        Utils.stopScreenShot(this);

        // The cable alert does not stop the rest of `init` from running.
        if (Utils.isConnectedUSB(mActivity)) {
            Utils.dismisAlertOrNot(mActivity, getString(R.string.unplug_cable), true);
        }

        mPrefs = getSharedPreferences("prefSmaterr", MODE_PRIVATE);

        getIntentValues();

        // If preferences are skipped, `userId` stays null; `TextUtils.isEmpty` treats that as
        // empty, so the check below fails.
        if (mPrefs != null) {
            getPrefValues();
        }

        // `subName` is not required here, unlike on the robot selection screen.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(roboId) && !TextUtils.isEmpty(subId) && !TextUtils.isEmpty(transactionId)) {
            initUI();
        } else {
            Utils.dismisAlertOrNot(mActivity, Utils.not_process, true);
        }
    }

    private void getPrefValues() {
        playerValue = mPrefs.getString("USERNAME", "");
        playerImgValue = mPrefs.getString("IMAGE", "");
        userId = mPrefs.getString("STUDENTID", "");
    }

    private void getIntentValues() {
        subId = getIntent().hasExtra("subId") ? getIntent().getStringExtra("subId") : "";
        subName = getIntent().hasExtra("subName") ? getIntent().getStringExtra("subName") : "";
        transactionId = getIntent().hasExtra("transactionId") ? getIntent().getStringExtra("transactionId") : "";
        roboId = getIntent().hasExtra("roboId") ? getIntent().getStringExtra("roboId") : "";
        roboimgValue = getIntent().hasExtra("roboimg") ? getIntent().getStringExtra("roboimg") : "";
        roboNameValue = getIntent().hasExtra("roboName") ? getIntent().getStringExtra("roboName") : "";
    }

    private void initUI() {
        apiService = ApiClient.getClient().create(Request.class);
        // One player is reused for every question's ring; the completion listener is replaced on
        // each start.
        mediaPlayer = MediaPlayer.create(mActivity, R.raw.quizring);

        quizRV = findViewById(R.id.quizRV);
        userBgLL = findViewById(R.id.userBgLL);
        oppoBgLL = findViewById(R.id.oppoBgLL);
        timerTV = findViewById(R.id.timerTV);
        quizCount = findViewById(R.id.quizCount);
        playerScoreTV = findViewById(R.id.playerScore);
        playerNameTV = findViewById(R.id.playerName);
        roboNameTV = findViewById(R.id.roboName);
        roboScoreTV = findViewById(R.id.roboScore);
        playerImage = findViewById(R.id.playerImage);
        roboImage = findViewById(R.id.roboImage);

        quizRV.setHasFixedSize(true);
        // The horizontal list plus `PagerSnapHelper` means each question fills one page and the
        // list settles on whole pages.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        quizRV.setLayoutManager(linearLayoutManager);

        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(quizRV);

        /*To get quiz questions*/
        if (Connectivity.isConnected(mActivity)) {
            callQuestion();
        } else {
            Utils.showToastShort(mActivity, Utils.no_internet);
        }

        // Block manual swiping; pages are advanced by the adapter
        quizRV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        roboNameTV.setText(roboNameValue);
        Utils.loadImageNoReloadWithPH(mActivity, roboimgValue, roboImage, R.drawable.ic_image_black_24dp);

        playerNameTV.setText(playerValue);
        Utils.loadImageNoReloadWithPH(mActivity, playerImgValue, playerImage, R.drawable.ic_image_black_24dp);
    }

    /**
     * Sends the subject, user and robot ids. Only a body with status "1" stores the questions and
     * builds the adapter; a null body or any other status shows an alert.
     */
    private void callQuestion() {
        final ProgressDialog dialog = Utils.showProgress(mActivity, Utils.loading, Utils.please_wait);
        final Call<QuizRobotoModel> call = apiService.getQuizzQuestion(APIUrls.QUIZ_QUESTIONS, subId, userId, roboId);
        call.enqueue(new Callback<QuizRobotoModel>() {
            @Override
            public void onResponse(Call<QuizRobotoModel> call, Response<QuizRobotoModel> response) {
                Utils.dismissProgress(mActivity, dialog);
                QuizRobotoModel questionResponse = response.body();
                if (questionResponse == null) {
                    Utils.dismisAlertOrNot(mActivity, Utils.not_process, true);
                    return;
                }
                if (questionResponse.getStatus().equals("1")) {
                    quizList = response.body().getResult();
                    Log.e(mTAG, "res json  " + new Gson().toJson(response.body()));
                    setAdapterValues();
                } else {
                    Utils.dismisAlertOrNot(mActivity, Utils.no_result, true);
                }
            }

            @Override
            public void onFailure(Call<QuizRobotoModel> call, Throwable e) {
                Utils.dismissProgress(mActivity, dialog);
                Utils.dismisAlertOrNot(mActivity, Utils.not_process, true);
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // `stopRound` may already have released and nulled the player, in which case this is
        // skipped.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    private void setAdapterValues() {
        // The adapter updates the timer, counter backgrounds and score views directly. It also
        // gets the robot and transaction ids for its own work.
        QuizAnswerAdapter quizAnswerAdapter = new QuizAnswerAdapter(mActivity, quizList, quizRV, roboId,
                transactionId, timerTV, userBgLL, oppoBgLL,
                playerScoreTV, roboScoreTV, roboNameValue, roboimgValue);
        // All three listeners point back to this activity, so ring control and question tracking
        // stay here.
        quizAnswerAdapter.setQuizViewClickListner(this);
        quizAnswerAdapter.setOnPlayMusicListener(this);
        quizAnswerAdapter.setOnBackClickListener(this);
        quizRV.setAdapter(quizAnswerAdapter);
    }

    /**
     * Solution clicks are accepted but nothing is done with them.
     */
    @Override
    public void onQuizViewClick(int solutionSetId, String accepted, String msg, String robtolName, String robotoImg) {

    }

    @Override
    public void onQuizStartRingtone(final QuizAnswerAdapter.MyCountDownTimer countDownTimer, final Handler handler, final int mPos) {
        // Stored so `stopRound` can cancel the running question timer.
        mCountDownTimer = countDownTimer;
        if (mediaPlayer != null) {
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // When the ring ends, the timer's finish logic is run at once and the timer is
                    // then cancelled, so it does not finish a second time on its own. On the last
                    // question, for example `mPos` 9 of 10, all pending handler work is also
                    // cleared.
                    countDownTimer.onFinish();
                    countDownTimer.cancel();
                    mHandler = handler;
                    if (handler != null && mPos == quizList.size() - 1) {
                        handler.removeCallbacksAndMessages(null);
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // For example, with 10 questions: at index 8 the user is asked to confirm; at index 9, or
        // before questions load, the round stops and the screen closes normally.
        if (quizList != null && mCurrQuiz < quizList.size() - 1) {
            showAlertOnLeave();
        } else {
            stopRound();
            super.onBackPressed();
        }
    }

    /**
     * Stops the question timer, the adapter's handler and the ring, and releases the ring, when the
     * screen really leaves. Once the field is null, later onQuizStartRingtone calls skip playback.
     */
    private void stopRound() {
        if (mHandler != null) {
            mHandler.removeCallbacks(null);
            mHandler.removeCallbacksAndMessages(null);
        }

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * The dialog cannot be dismissed from outside, so the user must choose. "Leave" stops the
     * round and opens the result screen with the robot and transaction data under its own extra
     * keys, then finishes. "Cancel" only closes the dialog, and the round carries on.
     */
    private void showAlertOnLeave() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage("Do you want to leave?");
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setCancelable(false);
        builder.setPositiveButton("Leave", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                stopRound();
                Intent i = new Intent(mActivity, QuizResultScreen.class);
                i.putExtra("mRoboId", roboId);
                i.putExtra("roboName", roboNameValue);
                i.putExtra("roboImage", roboimgValue);
                i.putExtra("mTransactionId", transactionId);
                mActivity.startActivity(i);
                finish();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onBackClick(int currQuiz) {
        mCurrQuiz = currQuiz;
        Log.e(mTAG, "currQuiz " + mCurrQuiz);
        String quizCountValue = (mCurrQuiz + 1) + "/" + quizList.size();
        quizCount.setText(quizCountValue);
    }
}
