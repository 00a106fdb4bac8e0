package com.ralnetor.smaterr.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.models.GeneralModel;
import com.ralnetor.smaterr.rest.APIUrls;
import com.ralnetor.smaterr.rest.ApiClient;
import com.ralnetor.smaterr.rest.Request;
import com.ralnetor.smaterr.utilities.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the student's question about the video given by the "videoId" extra.
 */
public class AskQuestion extends AppCompatActivity {

    private AppCompatActivity mActivity;
    private EditText askQuestionET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_question);
        mActivity = this;
        Utils.setBackToolbar(this, R.id.askToolbar, "Ask a question");
        askQuestionET = findViewById(R.id.askQuestionET);
        findViewById(R.id.askSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String question = Utils.convertToString(askQuestionET);
                if (TextUtils.isEmpty(question)) {
                    Utils.showToastShort(mActivity, "Please write your question");
                } else {
                    sendQuestion(question);
                }
            }
        });
    }

    private void sendQuestion(String question) {
        final ProgressDialog pd = Utils.showProgress(mActivity, Utils.loading, Utils.please_wait);
        String videoId = getIntent().getStringExtra("videoId");
        String studentId = getSharedPreferences("prefSmaterr", MODE_PRIVATE).getString("STUDENTID", "");
        Request apiService = ApiClient.getClient().create(Request.class);
        apiService.sendQAAboutVideo(APIUrls.ASK_QUESTION_VIDEO, videoId, studentId, question).enqueue(new Callback<GeneralModel>() {
            @Override
            public void onResponse(Call<GeneralModel> call, Response<GeneralModel> response) {
                Utils.dismissProgress(mActivity, pd);
                GeneralModel body = response.body();
                if (body != null && "1".equals(body.getStatus())) {
                    Utils.showToastLong(mActivity, body.getMsg());
                    finish();
                } else {
                    Utils.dismisAlertOrNot(mActivity, body != null ? body.getMsg() : Utils.not_process, false);
                }
            }

            @Override
            public void onFailure(Call<GeneralModel> call, Throwable t) {
                Utils.dismissProgress(mActivity, pd);
                Utils.dismisAlertOrNot(mActivity, Utils.not_process, false);
                t.printStackTrace();
            }
        });
    }
}
