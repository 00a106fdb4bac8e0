/*
 * Shows the topic list of one chapter in a three-column grid, plus four shortcut tiles whose
 * images and titles come from shared preferences. inItUI reads the tiles and the chapter, subject
 * and type from the launching intent, and records the subject in preferences. It then fetches
 * topics only when the student, subject and chapter ids are all non-empty. The topic adapter is
 * handed the API service and the ids so it can make its own calls. Tile taps, handled in onClick,
 * open the question bank or notes screen, a web page built from the ids, or the quiz subject list.
 */
package com.ralnetor.smaterr.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.activities.quiz.QuizSubject;
import com.ralnetor.smaterr.adapters.LessonTopicAdapter;
import com.ralnetor.smaterr.commonActivity.CommonWebViewActivit;
import com.ralnetor.smaterr.models.CLessonTDetailsModel;
import com.ralnetor.smaterr.rest.APIUrls;
import com.ralnetor.smaterr.rest.ApiClient;
import com.ralnetor.smaterr.rest.Request;
import com.ralnetor.smaterr.utilities.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the click listener for all four tiles; the toolbar back arrow uses its own
 * listener.
 */
public class CLTopicDetails extends AppCompatActivity implements View.OnClickListener {
    private String mTAG = this.getClass().getSimpleName();
    String mStudentId = "";
    String mSubjectId = "";
    String mChapterId = "";
    String mChapterName = "";
    String mDescription = "";
    /**
     * Set from the intent before the topic request is sent and read inside its callback, so it
     * must be assigned before callTopicDetails runs.
     */
    String mvType= "";
    String isPaid= "";
    private Request apiService;
    AppCompatActivity mActivity;
    RecyclerView cltdetails;
    private SharedPreferences preferences;
    /**
     * The four tiles map to preference keys by number: question bank uses image1/title1, notes
     * image2/title2, the referral page image3/title3 and activities image4/title4.
     */
    LinearLayout qbank, srefralL, sActivityL, snotes;
    TextView sRefraltitle, qbankTitle, snotestitle, sactivitytitle;
    ImageView sRefralImg, qbankImg, snotesImg, sactivityImg;
    ArrayList<CLessonTDetailsModel.ResultBean> lessonDList = new ArrayList<>();
    LessonTopicAdapter lessonTopicAdapter;
    public static String no_recored = "No Records found!!!, Please Enter ok for add recoed";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cltopic_details);

        inItUI();
        setToolbar();
    }
    /**
     * The title comes from the "mlTopicname" extra and stays empty when that extra is absent; the
     * back arrow just finishes this screen.
     */
    private void setToolbar() {
        Toolbar mToolbar;
        mToolbar =  this.findViewById(R.id.topicsVideosToolbar);
        String mlTopicname = "";
        if (getIntent().hasExtra("mlTopicname")) {
            mlTopicname = getIntent().getStringExtra("mlTopicname");
        }
        mToolbar.setTitle(mlTopicname);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.white));
        mToolbar.setNavigationIcon(R.drawable.ic_chevron_left_white_24dp);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void inItUI() {
        apiService = ApiClient.getClient().create(Request.class);
        mActivity = this;
        preferences = getSharedPreferences("prefSmaterr", MODE_PRIVATE);
        String qbimg = preferences.getString("image1", "");
        String simg = preferences.getString("image2", "");
        String rpimg = preferences.getString("image3", "");
        String ActImg = preferences.getString("image4", "");
        String qmbtnname1 = preferences.getString("title1", "");
        String snBtnname = preferences.getString("title2", "");
        String srefname = preferences.getString("title3", "");
        String sActname = preferences.getString("title4", "");
        // Passed through to the topic adapter as its paid flag.
        String paidStatus = preferences.getString("isPaid", "");
        sRefralImg = findViewById(R.id.sRefralImg);
        qbankImg = findViewById(R.id.qbankImg);
        snotesImg = findViewById(R.id.snotesImg);
        sactivityImg = findViewById(R.id.sactivityImg);
        sRefraltitle = findViewById(R.id.sRefraltitle);
        qbankTitle = findViewById(R.id.qbankTitle);
        snotestitle = findViewById(R.id.snotestitle);
        sactivitytitle = findViewById(R.id.sactivitytitle);
        // An empty image key leaves the tile image as the layout defines it. Titles are set every
        // time, so an empty title key produces a blank label.
        if (!TextUtils.isEmpty(qbimg))
            Utils.loadImageThumbNoReload(mActivity, qbimg, qbankImg);
        // Titles are passed through Html.fromHtml, so any markup in the stored value is rendered
        // as formatting rather than shown as text.
        qbankTitle.setText(Html.fromHtml(qmbtnname1));
        if (!TextUtils.isEmpty(simg))
            Utils.loadImageThumbNoReload(mActivity, simg, snotesImg);
        snotestitle.setText(Html.fromHtml(snBtnname));
        if (!TextUtils.isEmpty(rpimg))
            Utils.loadImageThumbNoReload(mActivity, rpimg, sRefralImg);
        sRefraltitle.setText(Html.fromHtml(srefname));
        if (!TextUtils.isEmpty(ActImg))
            Utils.loadImageThumbNoReload(mActivity, ActImg, sactivityImg);
        sactivitytitle.setText(Html.fromHtml(sActname));
        snotes = findViewById(R.id.snotes);
        qbank = findViewById(R.id.qbank);
        srefralL = findViewById(R.id.srefralL);
        sActivityL = findViewById(R.id.sActivityL);
        snotes.setOnClickListener(this);
        qbank.setOnClickListener(this);
        sActivityL.setOnClickListener(this);
        srefralL.setOnClickListener(this);


        cltdetails = findViewById(R.id.cltdetails);
        // Topics are laid out three per row; setHasFixedSize tells the RecyclerView its own size
        // does not change with the adapter contents.
        cltdetails.setLayoutManager(new GridLayoutManager(CLTopicDetails.this, 3));
        cltdetails.setHasFixedSize(true);

        String studentId = preferences.getString("STUDENTID", "");
        // Missing extras become empty strings, which the guard below treats as absent, and then
        // the request is skipped.
        mChapterId = getIntent().hasExtra("mChapterId") ? getIntent().getStringExtra("mChapterId") : "";
        mSubjectId = getIntent().hasExtra("mSubjectId") ? getIntent().getStringExtra("mSubjectId") : "";
        // Stores the subject id in preferences before the request, so it is saved even when the
        // request is skipped.
        savepref(mSubjectId);
        mvType = getIntent().hasExtra("mvType") ? getIntent().getStringExtra("mvType") : "";
        // These two extras are read without a hasExtra check and are null when missing.
        mChapterName = getIntent().getStringExtra("mChapterName");
        mDescription = getIntent().getStringExtra("mDescription");

        // Example: a student id of "12" and subject "3" with no chapter extra gives an empty
        // mChapterId. Only the short toast is shown and the grid stays empty.
        if (!TextUtils.isEmpty(studentId) && !TextUtils.isEmpty(mSubjectId) && !TextUtils.isEmpty(mChapterId)) {
            callTopicDetails(mChapterId, mSubjectId, studentId, paidStatus);
        } else {
            Utils.showToastShort(mActivity, Utils.not_process);
        }

    }
    /**
     * Writes the subject id under "mSubjectId" and the string "TRUE" under the key "FALSE".
     * apply() commits to memory at once and writes to disk in the background without blocking this
     * thread.
     */
    private void savepref(String mSubid) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("FALSE", "TRUE");
        editor.putString("mSubjectId", mSubid);
        editor.apply();

    }
    /**
     * The parameters shadow the fields of the same names. The adapter therefore receives the
     * caller's values, including the paid status read from preferences rather than the isPaid
     * field. mvType has no parameter and is taken from the field.
     */
    private void callTopicDetails(final String mchapterId, final String mSubjectId, final String mStudentId, final String isPaid) {
        final ProgressDialog dialog = Utils.showProgress(mActivity, Utils.loading, Utils.please_wait);
        Call<CLessonTDetailsModel> request = apiService.getCLToipcDetails(APIUrls.SMATERR_TOPDETAILS, mchapterId, mSubjectId, mStudentId);
        request.enqueue(new Callback<CLessonTDetailsModel>() {
            @Override
            public void onResponse(Call<CLessonTDetailsModel> call, Response<CLessonTDetailsModel> response) {
                // Routed to onFailure so the progress dialog is dismissed and an alert is shown;
                // without the return the null body would be dereferenced below.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                Utils.dismissProgress(mActivity, dialog);
                CLessonTDetailsModel res = response.body();
                // Only status "1" fills the grid. Any other status dismisses the dialog and leaves
                // the grid empty without a message.
                if (res.getStatus().equals("1")) {
                    Log.e(mTAG, "response " + response);
                    lessonDList = response.body().getResult();
                    Log.e(mTAG, "res size " + lessonDList.size());
                    lessonTopicAdapter = new LessonTopicAdapter(mActivity, lessonDList, apiService, mchapterId, mSubjectId,mStudentId,mvType,isPaid);
                    cltdetails.setAdapter(lessonTopicAdapter);
                }
            }

            @Override
            public void onFailure(Call<CLessonTDetailsModel> call, Throwable t) {
                Utils.dismissProgress(mActivity, dialog);
                Utils.dismisAlertOrNot(mActivity, Utils.not_process, true);
                t.printStackTrace();
            }
        });

    }

    /**
     * The four titles and the student id are re-read from preferences on every tap. The title
     * passed on is therefore the raw stored value, not the HTML-rendered label.
     */
    @Override
    public void onClick(View view) {
        String mqbtnname1 = preferences.getString("title1", "");
        String msnottitle = preferences.getString("title2", "");
        String msrttitle = preferences.getString("title3", "");
        String msactitle = preferences.getString("title4", "");
        String stdntId = preferences.getString("STUDENTID","");
        switch (view.getId()) {
            // Question bank and notes open the same screen and differ only in the "ClikId" value
            // ("qBank" or "notes") and the title. The extras are read by key, so the receiving
            // screen must use these exact names, including "mStdentId".
            case R.id.qbank:
                Intent qbankIntent = new Intent(mActivity,QbankAndNotes.class );
                qbankIntent.putExtra("chapterId", mChapterId);
                qbankIntent.putExtra("ClikId", "qBank");
                qbankIntent.putExtra("title", mqbtnname1);
                qbankIntent.putExtra("mStdentId", stdntId);
                qbankIntent.putExtra("mSubjectId", mSubjectId);

                Log.e(mTAG, "Qbank chapterId pass =" + mChapterId);
                startActivity(qbankIntent);
                break;

            case R.id.srefralL:
                // The page address carries the chapter id, the student id as UserId and the
                // subject id as query parameters.
                String sRefralUrl = "https://students.portal.example/Activities.aspx?chapterId=" + mChapterId + "&UserId=" + stdntId + "&mSubjectId=" + mSubjectId;
                Log.e(mTAG, "dgfhgffbvfhjvbhfbvbvfhbvfjbvfjhvjvbjhfbvjfbvfjbvkfdbvkjdnbkjfnkjfn   " + sRefralUrl);
                Intent i = new Intent(this, CommonWebViewActivit.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.putExtra("URL", sRefralUrl);
                i.putExtra("title", msrttitle);
                startActivity(i);
                break;

            case R.id.snotes:
                Intent notesIntent = new Intent(mActivity, QbankAndNotes.class );
                notesIntent.putExtra("chapterId", mChapterId);
                notesIntent.putExtra("ClikId", "notes");
                notesIntent.putExtra("title", msnottitle);
                notesIntent.putExtra("mStdentId", stdntId);
                notesIntent.putExtra("mSubjectId", mSubjectId);
                Log.e(mTAG, "Notes ChapterID pass =" + mChapterId);
                startActivity(notesIntent);
                break;

            // The activities tile ignores chapter and subject and passes only the student id.
            case R.id.sActivityL:
                Intent squizlist = new Intent(mActivity, QuizSubject.class );
                squizlist.putExtra("studentId", stdntId);
                startActivity(squizlist);
                break;
            default:
                break;
        }
    }

}
