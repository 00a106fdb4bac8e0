/*
 * Lists the student's quiz subjects and opens ChooseRobot for the one tapped. onCreate sets a back
 * toolbar, works out the student id, and loadSubjects fetches the list asynchronously. When the
 * reply has status "1", showSubjects fills the ListView and installs the click handler. The
 * handler keeps the same subject list it was built from, so a list position maps straight to a
 * subject entry.
 */
package com.ralnetor.smaterr.activities.quiz;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.models.QuizSubjectModel;
import com.ralnetor.smaterr.rest.APIUrls;
import com.ralnetor.smaterr.rest.ApiClient;
import com.ralnetor.smaterr.rest.Request;
import com.ralnetor.smaterr.utilities.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Quiz subjects of the student; a pick opens ChooseRobot for that subject.
 */
public class QuizSubject extends AppCompatActivity {

    private AppCompatActivity mActivity;
    private ListView quizSubjectList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_subject);
        mActivity = this;
        Utils.setBackToolbar(this, R.id.quizSubjectToolbar, "Quiz");
        quizSubjectList = findViewById(R.id.quizSubjectList);

        // A non-empty "studentId" extra is used first. A null or empty extra falls back to the
        // stored STUDENTID, and to "" if that is missing too.
        String studentId = getIntent().getStringExtra("studentId");
        if (TextUtils.isEmpty(studentId)) {
            studentId = getSharedPreferences("prefSmaterr", MODE_PRIVATE).getString("STUDENTID", "");
        }
        loadSubjects(studentId);
    }

    private void loadSubjects(String studentId) {
        final ProgressDialog pd = Utils.showProgress(mActivity, Utils.loading, Utils.please_wait);
        Request apiService = ApiClient.getClient().create(Request.class);
        apiService.getQuizSubjectList(APIUrls.QUIZ_SUBJECT_LIST, studentId).enqueue(new Callback<QuizSubjectModel>() {
            @Override
            public void onResponse(Call<QuizSubjectModel> call, Response<QuizSubjectModel> response) {
                Utils.dismissProgress(mActivity, pd);
                QuizSubjectModel body = response.body();
                // A null body or any status other than "1" shows the no-result alert and leaves
                // the list empty.
                if (body != null && "1".equals(body.getStatus())) {
                    showSubjects(body.getResult());
                } else {
                    Utils.dismisAlertOrNot(mActivity, Utils.no_result, false);
                }
            }

            @Override
            public void onFailure(Call<QuizSubjectModel> call, Throwable t) {
                Utils.dismissProgress(mActivity, pd);
                Utils.dismisAlertOrNot(mActivity, Utils.not_process, true);
                t.printStackTrace();
            }
        });
    }

    /**
     * Names are added in the same order as the subjects, so a row position is also the index into
     * subjects. Example: for subjects [Math, Science], tapping row 1 sends Science's id and name.
     */
    private void showSubjects(final ArrayList<QuizSubjectModel.ResultBean> subjects) {
        ArrayList<String> names = new ArrayList<>();
        for (QuizSubjectModel.ResultBean subject : subjects) {
            names.add(subject.getSubjectname());
        }
        quizSubjectList.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, names));
        quizSubjectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ChooseRobot receives the subject under the extras "subId" and "subName".
                Intent i = new Intent(mActivity, ChooseRobot.class);
                i.putExtra("subId", subjects.get(position).getId());
                i.putExtra("subName", subjects.get(position).getSubjectname());
                startActivity(i);
            }
        });
    }
}
