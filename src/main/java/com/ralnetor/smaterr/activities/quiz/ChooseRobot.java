/*
 * Asks the server for a robot opponent, shows its search messages one by one, and then opens the
 * quiz against it. The subject comes from the intent and the student from stored preferences.
 * `callAPI` fills `msgList` and `roboId` from the response, and `searchingOpponent` shows each
 * message two seconds apart on a worker thread. After the last message, `setAvtars` shows both
 * players and, five seconds later, starts `QuizAnswer` and closes this screen. Looping search
 * music plays from creation until `onPause`, and back presses are refused.
 */
package com.ralnetor.smaterr.activities.quiz;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.models.RobotModel;
import com.ralnetor.smaterr.rest.APIUrls;
import com.ralnetor.smaterr.rest.ApiClient;
import com.ralnetor.smaterr.rest.Request;
import com.ralnetor.smaterr.utilities.utils.Connectivity;
import com.ralnetor.smaterr.utilities.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseRobot extends AppCompatActivity {

    private TextView progressText;
    AppCompatActivity mActivity;
    private TextView chosenSubject, userName, robotoName;
    private ProgressBar searchProgress;
    private ImageView progressImage, userAvtar, opponentAvtar;
    private LinearLayout opponentAvtarLL, userAvtarLL;
    private String mTAG = getClass().getSimpleName();
    /**
     * Filled once from a successful response and then read both by the worker thread in
     * `searchingOpponent` and by the UI runnables it posts.
     */
    private ArrayList<RobotModel.MsgBean> msgList = new ArrayList<>();
    /**
     * Colour resource ids picked by message index: message i is drawn in `colorList[i]`, resolved
     * through `ContextCompat`.
     */
    private int[] colorList = {R.color.red, R.color.pink_primary, R.color.colorPrimary, R.color.dot_dark_screen4, R.color.green_900,
            R.color.pink_primary, R.color.colorPrimary, R.color.dot_dark_screen4, R.color.green_900,
            R.color.pink_primary, R.color.colorPrimary, R.color.dot_dark_screen4, R.color.green_900,
            R.color.pink_primary, R.color.colorPrimary, R.color.dot_dark_screen4, R.color.green_900,
            R.color.pink_primary, R.color.colorPrimary, R.color.dot_dark_screen4, R.color.green_900};
    private MediaPlayer mPlayerSearch;
    private Request apiService;
    /**
     * Start as empty strings, so a missing extra fails the `TextUtils.isEmpty` checks later
     * instead of holding null.
     */
    private String subId = "", subName = "";
    private SharedPreferences mPrefs;
    /**
     * Set only inside a status "1" response and read when the quiz is launched; it stays empty if
     * no such response arrived, which blocks the launch.
     */
    private String roboId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_robot);
        initUI();
    }

    private void initUI() {
        mActivity = this;
        Utils.stopScreenShot(this);
        /* For webservices*/
        apiService = ApiClient.getClient().create(Request.class);
        mPrefs = getSharedPreferences("prefSmaterr", MODE_PRIVATE);
        Utils.stopScreenShot(mActivity);
        // Must run before the `subId` check below and before the subject label is set, because
        // both read the fields it fills.
        getSetIntentValues();

        searchProgress = findViewById(R.id.searchProgress);
        progressText = findViewById(R.id.progressText);
        chosenSubject = findViewById(R.id.chosenSubject);
        userName = findViewById(R.id.userName);
        robotoName = findViewById(R.id.robotoName);
        progressImage = findViewById(R.id.progressImage);
        userAvtar = findViewById(R.id.userAvtar);
        opponentAvtar = findViewById(R.id.opponentAvtar);
        opponentAvtarLL = findViewById(R.id.opponentAvtarLL);
        userAvtarLL = findViewById(R.id.userAvtarLL);

        // An empty default means no stored student, which skips the request and shows a toast
        // instead.
        String studentId = mPrefs.getString("STUDENTID", "");

        /*To get the opponent robotics*/
        if (Connectivity.isConnected(mActivity)) {
            if (!TextUtils.isEmpty(studentId) && !TextUtils.isEmpty(subId)) {
                callAPI(studentId);
            } else {
                Utils.showToastShort(mActivity, Utils.not_process);
            }
        } else {
            Utils.showToastLong(mActivity, Utils.no_internet);
        }

        // The label keeps its layout text when no subject name was passed.
        if (!TextUtils.isEmpty(subName)) {
            chosenSubject.setText(subName);
        }

        // The music starts whether or not the request was sent, so it also plays on the error
        // paths.
        playSearchMusic();
    }

    private void playSearchMusic() {
        mPlayerSearch = MediaPlayer.create(mActivity, R.raw.robosearch);
        mPlayerSearch.setLooping(true);
        mPlayerSearch.start();
    }

    @Override
    protected void onPause() {
        // Pausing and resetting return the player to its idle state; `playSearchMusic` only runs
        // from `onCreate`, so the music stays silent if the user comes back to this screen.
        if (mPlayerSearch != null) {
            mPlayerSearch.pause();
            mPlayerSearch.reset();
            mPlayerSearch.reset();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // onPause only resets the search player; it is released here.
        if (mPlayerSearch != null) {
            mPlayerSearch.release();
        }
        super.onDestroy();
    }

    private void getSetIntentValues() {
        // `hasExtra` keeps the field at "" when the key is absent.
        subId = getIntent().hasExtra("subId") ? getIntent().getStringExtra("subId") : "";
        subName = getIntent().hasExtra("subName") ? getIntent().getStringExtra("subName") : "";
    }

    /**
     * Shows a progress dialog, then sends the student and subject ids. Every callback path
     * dismisses that dialog first. Only a body with status "1" moves on to the search animation.
     */
    private void callAPI(String studentId) {
        Log.e(mTAG, "callAPI");
        final ProgressDialog dialog = Utils.showProgress(mActivity, Utils.loading, Utils.please_wait);

        Call<RobotModel> call = apiService.getRobotValues(APIUrls.GET_ROBOT, studentId, subId);
        call.enqueue(new Callback<RobotModel>() {
            @Override
            public void onResponse(Call<RobotModel> call, Response<RobotModel> response) {
                Utils.dismissProgress(mActivity, dialog);
                Log.e(mTAG, "respo " + response);
                // Retrofit gives a null body for non-2xx responses, so server errors end here with
                // an alert.
                if (response.body() == null) {
                    Utils.dismisAlertOrNot(mActivity, Utils.not_process, true);
                    return;
                }
                // Any status other than "1" is treated as the server having no opponent to offer.
                if (response.body().getStatus().equals("1")) {
                    if (msgList != null) {
                        roboId=response.body().getId();
                        Log.e(mTAG, "roboId "+ roboId);
                        msgList.addAll(response.body().getMsg());
                        searchingOpponent(response.body());
                    } else {
                        Utils.dismisAlertOrNot(mActivity, Utils.not_process, true);
                    }
                } else {
                    Utils.dismisAlertOrNot(mActivity, Utils.no_result, true);
                }
            }

            @Override
            public void onFailure(Call<RobotModel> call, Throwable t) {
                Utils.dismissProgress(mActivity, dialog);
                Utils.dismisAlertOrNot(mActivity, Utils.not_process, true);
                t.printStackTrace();
            }
        });
    }

    private void searchingOpponent(final RobotModel body) {
        // Spaces in the loading image URL are percent-encoded before Glide fetches it.
        Glide.with(mActivity).load(body.getLoading().replaceAll(" ", "%20")).into(progressImage);
        // The worker thread sleeps 2000 ms before each message and posts the update back to the UI
        // thread. For example, with three messages they appear at about 2 s, 4 s and 6 s. The
        // third one calls `setAvtars`, whose launch then waits another 5 s. With an empty list the
        // loop never runs, so the avatars and the quiz launch never happen.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < msgList.size(); i++) {
                            try {
                                Thread.sleep(2000);
                                // An effectively final copy of `i` is needed so the inner runnable
                                // can capture it.
                                final int finalI = i;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.e(mTAG, "finalI " + finalI);
                                        // The index is checked again on the UI thread before
                                        // `msgList` is read.
                                        if (finalI < msgList.size()) {
                                            String msg = "";
                                            // An empty message text falls back to the generic "not
                                            // processed" text, so every slot still shows
                                            // something.
                                            if (!TextUtils.isEmpty(msgList.get(finalI).getMsg1())) {
                                                msg = msgList.get(finalI).getMsg1();
                                            } else {
                                                msg = Utils.not_process;
                                            }

                                            progressText.setTextColor(ContextCompat.getColor(mActivity, colorList[finalI]));
                                            progressText.setText(msg);
                                            // Only the last message leads on to the avatars and
                                            // the quiz launch.
                                            if (finalI == msgList.size() - 1) {
                                                setAvtars(body.getImage(), body.getRobotname(), body.getTransactionId());
                                            }
                                        }

                                    }
                                });
                            } catch (InterruptedException e) {
                                // An interrupted sleep skips only that message's update; the loop
                                // goes on with the next index.
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
            }
        });
    }

    /**
     * `super` is not called, so the back key never leaves this screen; it only shows a toast.
     */
    @Override
    public void onBackPressed() {
        Utils.showToastLong(mActivity, getString(R.string.cant_go_back));
    }

    /**
     * Shows both avatar rows, fills the player from preferences and the robot from the response,
     * and slides the two images in from opposite sides. It then schedules the move to the quiz.
     */
    private void setAvtars(final String img, final String robotName, final String transId) {
        userAvtarLL.setVisibility(View.VISIBLE);
        opponentAvtarLL.setVisibility(View.VISIBLE);
        final String player = mPrefs.getString("USERNAME", "");
        final String playerImage = mPrefs.getString("IMAGE", "");
        Log.e(mTAG, "player " + player);
        Log.e(mTAG, "playerImage " + playerImage);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.loadImageNoReloadWithPH(mActivity, img, opponentAvtar, R.drawable.ic_image_black_24dp);
                Utils.loadImageNoReloadWithPH(mActivity, playerImage, userAvtar, R.drawable.ic_image_black_24dp);
                Animation slideFromRightAnim = AnimationUtils.loadAnimation(mActivity, R.anim.slide_from_right);
                Animation slideInleftAnim = AnimationUtils.loadAnimation(mActivity, R.anim.slide_in_left);
                opponentAvtar.startAnimation(slideFromRightAnim);
                userAvtar.startAnimation(slideInleftAnim);
            }
        });
        userName.setText(player);
        robotoName.setText(robotName);

        // Built on the thread that runs this method, the UI thread here, so the delayed launch
        // also runs there 5000 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(mActivity, QuizAnswer.class);
                i.putExtra("subId", subId);
                i.putExtra("subName", subName);
                i.putExtra("roboId", roboId);
                i.putExtra("roboName", robotName);
                i.putExtra("roboimg", img);
                i.putExtra("transactionId", transId);
                // These are the same ids QuizAnswer checks on start. If any is empty, the quiz
                // screen is not opened and only a toast is shown. Once it opens, this screen
                // closes, so leaving the quiz does not come back to it.
                if (!TextUtils.isEmpty(subId)&&!TextUtils.isEmpty(subName)&&!TextUtils.isEmpty(roboId)&&!TextUtils.isEmpty(transId)){
                    startActivity(i);
                    finish();
                }else {
                    Utils.showToastLong(mActivity,Utils.not_process);
                }
            }
        },5000);
    }
}
