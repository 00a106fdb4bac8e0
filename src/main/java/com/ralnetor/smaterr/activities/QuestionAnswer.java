package com.ralnetor.smaterr.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.adapters.QuestionsAdapter;
import com.ralnetor.smaterr.fragments.QASolutionFragment;
import com.ralnetor.smaterr.models.GeneralModel;
import com.ralnetor.smaterr.models.QuestionsModel;
import com.ralnetor.smaterr.rest.APIUrls;
import com.ralnetor.smaterr.rest.ApiClient;
import com.ralnetor.smaterr.rest.Request;
import com.ralnetor.smaterr.utilities.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The questions of a video, one per page. Each first pick is submitted; View solution shows
 * QASolutionFragment over the question.
 */
public class QuestionAnswer extends AppCompatActivity implements QuestionsAdapter.OnViewSolutionListner {

    private AppCompatActivity mActivity;
    private Request apiService;
    private RecyclerView quesRV;
    private TextView viewSolution, nextQues, quesResult;
    private String transactionId = "", videoId = "", mSubjectId = "", studentId = "";
    private String mSolutionDesc = "", mSolutionImage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_answer);
        mActivity = this;
        apiService = ApiClient.getClient().create(Request.class);
        transactionId = extra("transactionId");
        videoId = extra("videoId");
        mSubjectId = extra("mSubjectId");
        studentId = getSharedPreferences("prefSmaterr", MODE_PRIVATE).getString("STUDENTID", "");

        quesRV = findViewById(R.id.quesRV);
        quesRV.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        viewSolution = findViewById(R.id.viewSolution);
        nextQues = findViewById(R.id.nextQues);
        quesResult = findViewById(R.id.quesResult);
        viewSolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSolution();
            }
        });

        // The solution container is shown only while its fragment is on the back stack.
        final View solutionContainer = findViewById(R.id.solutionContainer);
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                solutionContainer.setVisibility(getSupportFragmentManager().getBackStackEntryCount() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        loadQuestions();
    }

    private String extra(String key) {
        String value = getIntent().getStringExtra(key);
        return value != null ? value : "";
    }

    private void loadQuestions() {
        final ProgressDialog pd = Utils.showProgress(mActivity, Utils.loading, Utils.please_wait);
        apiService.getQuesOpt(APIUrls.QUESTION_OPTIONS, videoId, studentId).enqueue(new Callback<QuestionsModel>() {
            @Override
            public void onResponse(Call<QuestionsModel> call, Response<QuestionsModel> response) {
                Utils.dismissProgress(mActivity, pd);
                QuestionsModel body = response.body();
                if (body != null && "1".equals(body.getStatus())) {
                    QuestionsAdapter adapter = new QuestionsAdapter(mActivity, body.getResult(), quesRV, viewSolution, nextQues, quesResult, transactionId, videoId);
                    adapter.setViewClickListner(QuestionAnswer.this);
                    quesRV.setAdapter(adapter);
                } else {
                    Utils.dismisAlertOrNot(mActivity, Utils.no_result, true);
                }
            }

            @Override
            public void onFailure(Call<QuestionsModel> call, Throwable t) {
                Utils.dismissProgress(mActivity, pd);
                Utils.dismisAlertOrNot(mActivity, Utils.not_process, true);
                t.printStackTrace();
            }
        });
    }

    private void showSolution() {
        QASolutionFragment fragment = new QASolutionFragment();
        Bundle args = new Bundle();
        args.putString("image", mSolutionImage);
        args.putString("desc", mSolutionDesc);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.solutionContainer, fragment).addToBackStack(null).commit();
    }

    /**
     * ques is the question image and id the chosen option id.
     */
    @Override
    public void onViewClick(int position, String desc, String image, String marks, String stat, String optionId, String questionId) {
        mSolutionDesc = desc;
        mSolutionImage = image;
        apiService.optionSubmit(APIUrls.OPTION_SUBMIT, questionId, optionId, stat, studentId, transactionId,
                "1".equals(stat) ? marks : "0", videoId, mSubjectId).enqueue(new Callback<GeneralModel>() {
            @Override
            public void onResponse(Call<GeneralModel> call, Response<GeneralModel> response) {
                if (response.body() == null || !"1".equals(response.body().getStatus())) {
                    Utils.dismisAlertOrNot(mActivity, Utils.not_process, false);
                }
            }

            @Override
            public void onFailure(Call<GeneralModel> call, Throwable t) {
                Utils.dismisAlertOrNot(mActivity, Utils.not_process, false);
                t.printStackTrace();
            }
        });
    }
}
