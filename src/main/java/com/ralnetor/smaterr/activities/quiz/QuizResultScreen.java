/*
 * Shows one quiz round's result for the signed-in student against a robot. onCreate first fills
 * the names and pictures from the "prefSmaterr" preferences and the intent extras, then loadResult
 * asks the server for the scores using the student id, robot id and transaction id. The Retrofit
 * callback runs after onCreate returns and writes into the four score views, so those views must
 * be bound before loadResult is called. A missing body or a status other than "1" leaves the score
 * views as laid out and shows the no-result alert.
 */
package com.ralnetor.smaterr.activities.quiz;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.models.QuizResultModel;
import com.ralnetor.smaterr.rest.APIUrls;
import com.ralnetor.smaterr.rest.ApiClient;
import com.ralnetor.smaterr.rest.Request;
import com.ralnetor.smaterr.utilities.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The student's and the robot's scores of one quiz round (extras mRoboId, roboName, roboImage,
 * mTransactionId).
 */
public class QuizResultScreen extends AppCompatActivity {

    private AppCompatActivity mActivity;
    /**
     * The score views are bound in onCreate before the request starts, because the async callback
     * writes into them.
     */
    private TextView userScoreResult, userRightWrong, roboScoreResult, roboRightWrong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_result_screen);
        mActivity = this;
        // If USERNAME, IMAGE or STUDENTID is missing, an empty string is used, and that is what
        // the name view, the image loader and the request receive.
        SharedPreferences prefs = getSharedPreferences("prefSmaterr", MODE_PRIVATE);

        userScoreResult = findViewById(R.id.userScoreResult);
        userRightWrong = findViewById(R.id.userRightWrong);
        roboScoreResult = findViewById(R.id.roboScoreResult);
        roboRightWrong = findViewById(R.id.roboRightWrong);
        ((TextView) findViewById(R.id.userNameResult)).setText(prefs.getString("USERNAME", ""));
        ((TextView) findViewById(R.id.roboNameResult)).setText(getIntent().getStringExtra("roboName"));
        Utils.loadImageNoReloadWithPH(mActivity, prefs.getString("IMAGE", ""), findViewById(R.id.userImageResult), R.drawable.ic_image_black_24dp);
        Utils.loadImageNoReloadWithPH(mActivity, getIntent().getStringExtra("roboImage"), findViewById(R.id.roboImageResult), R.drawable.ic_image_black_24dp);

        loadResult(prefs.getString("STUDENTID", ""));
    }

    private void loadResult(String studentId) {
        final ProgressDialog pd = Utils.showProgress(mActivity, Utils.loading, Utils.please_wait);
        Request apiService = ApiClient.getClient().create(Request.class);
        // The mRoboId and mTransactionId extras are read here, when the request is built; if an
        // extra is absent, null is passed in its place.
        apiService.getQuizResult(APIUrls.QUIZ_RESULT, studentId, getIntent().getStringExtra("mRoboId"),
                getIntent().getStringExtra("mTransactionId")).enqueue(new Callback<QuizResultModel>() {
            @Override
            public void onResponse(Call<QuizResultModel> call, Response<QuizResultModel> response) {
                // The dialog is dismissed first on both paths, so it never stays up after the
                // reply arrives.
                Utils.dismissProgress(mActivity, pd);
                QuizResultModel r = response.body();
                // Writing the check as "1".equals(...) sends a null body or a null status to the
                // else path. Example: an obtained score of 7 and a total of 10 shows "7/10", and 6
                // right with 4 wrong shows "Right: 6  Wrong: 4".
                if (r != null && "1".equals(r.getStatus())) {
                    userScoreResult.setText(r.getUserobtainedscore() + "/" + r.getUsertotalscore());
                    userRightWrong.setText("Right: " + r.getUserrightanswers() + "  Wrong: " + r.getUserwronganswers());
                    roboScoreResult.setText(r.getRobotobtainedscore() + "/" + r.getRobottotalscore());
                    roboRightWrong.setText("Right: " + r.getRobotrightanswers() + "  Wrong: " + r.getRobotwronganswers());
                } else {
                    Utils.dismisAlertOrNot(mActivity, Utils.no_result, false);
                }
            }

            @Override
            public void onFailure(Call<QuizResultModel> call, Throwable t) {
                Utils.dismissProgress(mActivity, pd);
                Utils.dismisAlertOrNot(mActivity, Utils.not_process, true);
                t.printStackTrace();
            }
        });
    }
}
