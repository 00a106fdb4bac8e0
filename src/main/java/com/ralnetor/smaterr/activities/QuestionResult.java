package com.ralnetor.smaterr.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.models.QuestionsResultModel;
import com.ralnetor.smaterr.rest.APIUrls;
import com.ralnetor.smaterr.rest.ApiClient;
import com.ralnetor.smaterr.rest.Request;
import com.ralnetor.smaterr.utilities.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Totals of the video questions answered under the "transactionId" extra.
 */
public class QuestionResult extends AppCompatActivity {

    private AppCompatActivity mActivity;
    private TextView totalScore, obtainedScore, rightAnswers, wrongAnswers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_result);
        mActivity = this;
        Utils.setBackToolbar(this, R.id.resultToolbar, "Result");
        totalScore = findViewById(R.id.totalScore);
        obtainedScore = findViewById(R.id.obtainedScore);
        rightAnswers = findViewById(R.id.rightAnswers);
        wrongAnswers = findViewById(R.id.wrongAnswers);
        loadResult();
    }

    private void loadResult() {
        final ProgressDialog pd = Utils.showProgress(mActivity, Utils.loading, Utils.please_wait);
        String studentId = getSharedPreferences("prefSmaterr", MODE_PRIVATE).getString("STUDENTID", "");
        Request apiService = ApiClient.getClient().create(Request.class);
        apiService.getQuesResult(APIUrls.QUESTION_RESULT, studentId, getIntent().getStringExtra("transactionId"),
                getIntent().getStringExtra("videoId")).enqueue(new Callback<QuestionsResultModel>() {
            @Override
            public void onResponse(Call<QuestionsResultModel> call, Response<QuestionsResultModel> response) {
                Utils.dismissProgress(mActivity, pd);
                QuestionsResultModel body = response.body();
                if (body != null && "1".equals(body.getStatus())) {
                    totalScore.setText("Total score: " + body.getTotalscore());
                    obtainedScore.setText("Obtained score: " + body.getObtainedscore());
                    rightAnswers.setText("Right answers: " + body.getRightanswers());
                    wrongAnswers.setText("Wrong answers: " + body.getWronganswers());
                } else {
                    Utils.dismisAlertOrNot(mActivity, Utils.no_result, false);
                }
            }

            @Override
            public void onFailure(Call<QuestionsResultModel> call, Throwable t) {
                Utils.dismissProgress(mActivity, pd);
                Utils.dismisAlertOrNot(mActivity, Utils.not_process, true);
                t.printStackTrace();
            }
        });
    }
}
