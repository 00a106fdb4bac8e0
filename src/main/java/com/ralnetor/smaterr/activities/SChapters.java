/*
 * Shows a three-column grid of the chapters of one subject, whose id and name come from the
 * launching intent. init reads the student id and isPaid flag from "prefSmaterr", writes the
 * videoType (default "0") back to the same preferences, and then calls callChapterList. On status
 * "1" the response's banner images and titles are saved to preferences, and an
 * SChaptersGridAdapter is built with the list, the shared Request service and the ids it needs.
 * Status "0" shows a dialog that says there are no records.
 */
package com.ralnetor.smaterr.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.adapters.SChaptersGridAdapter;
import com.ralnetor.smaterr.models.SChapterGridModel;
import com.ralnetor.smaterr.rest.APIUrls;
import com.ralnetor.smaterr.rest.ApiClient;
import com.ralnetor.smaterr.rest.Request;
import com.ralnetor.smaterr.utilities.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SChapters extends AppCompatActivity {

    private SChapters mActivity;
    private Toolbar topicsToolbar;
    TextView tooltext;
    private Request apiService;
    private String mTAG = getClass().getSimpleName();
    /**
     * Replaced as a whole by the response list, and the adapter is built on that list.
     */
    private ArrayList<SChapterGridModel.ResultBean> chapterGridList = new ArrayList<>();
    RecyclerView gridchapterList;
    private SChaptersGridAdapter sChaptersgridAdapter;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Comes from the "subId" intent extra and is null when the extra is absent.
     */
    private String subId = "";
    private String studentId = "";
    /**
     * Not assigned anywhere in this class, so storepreferences always writes its starting value.
     */
    private String mChapterId = "";
    private SharedPreferences pref;
    private ImageView ic_back, bannerImage;
    private String subName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schapters);
        init();
    }

    private void init() {

        mActivity = SChapters.this;
        apiService = ApiClient.getClient().create(Request.class);
        topicsToolbar = findViewById(R.id.topicsToolbar);
        tooltext = findViewById(R.id.tooltext);

        ic_back = findViewById(R.id.ic_back);
        // Starts HomePage without finishing this activity, so this screen stays on the back stack.
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(mActivity, HomePage.class);
                startActivity(i);
            }
        });

        gridchapterList = findViewById(R.id.gridchapterList);
        // setNestedScrollingEnabled is only on View from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            gridchapterList.setNestedScrollingEnabled(false);
        }
        gridchapterList.setSelected(true);

        pref = SChapters.this.getSharedPreferences("prefSmaterr", MODE_PRIVATE);
        // Read once and passed to the adapter; a later change to isPaid is not seen by this
        // screen.
        final String isPaid = pref.getString("isPaid", "");

        subId = getIntent().getStringExtra("subId");
        subName = getIntent().getStringExtra("subName");
        setToolbar(subName);
        studentId = pref.getString("STUDENTID", "");

        // Default used when the caller sends no "videoType" extra.
        String videoType = "0";

        if (getIntent().hasExtra("videoType")) {
            videoType = getIntent().getStringExtra("videoType");
        }

        // Written before the request starts, so other screens that read "videoType" or "chapterId"
        // get this screen's values.
        storepreferences(videoType);

        // The request is skipped only when both ids are empty; if just one is empty the call still
        // goes out.
        if (TextUtils.isEmpty(subId) && TextUtils.isEmpty(studentId)) {
            Utils.showToastLong(mActivity, Utils.not_process);
        } else {
            callChapterList(subId, studentId, videoType, isPaid);
        }

    }

    /**
     * All three keys go through one editor, and apply() writes them asynchronously.
     */
    private void storepreferences(String videoType) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("FALSE", "TRUE");
        editor.putString("videoType", videoType);
        editor.putString("chapterId", mChapterId);
        editor.apply();
    }

    private void setToolbar(String subName) {
        // A null subName leaves the title empty; this only sets the text view, not topicsToolbar.
        tooltext.setText(subName);
    }

    private void callChapterList(final String subjectId, String studentId, String videoType, final String isPaid) {
        final ProgressDialog pd = Utils.showProgress(mActivity, Utils.loading, Utils.please_wait);
        // The request takes subId and studentId from the fields. The subjectId parameter and
        // SChapters.this.studentId go only to the adapter, and videoType and isPaid pass straight
        // through.
        Call<SChapterGridModel> call = apiService.SChapter(APIUrls.SMATERR_sCHAPTERGRID, subId, this.studentId, videoType);
        call.enqueue(new Callback<SChapterGridModel>() {
            @Override
            public void onResponse(Call<SChapterGridModel> call, Response<SChapterGridModel> response) {
                // A missing body, for example after an HTTP 500, is sent to onFailure as
                // IOException("HTTP 500"), which dismisses the dialog and shows the error alert.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                Utils.dismissProgress(mActivity, pd);
                // A status other than "1" or "0" only dismisses the dialog and leaves the grid
                // empty.
                if (response.body().getStatus().equals("1")) {

                    SChapterGridModel chapterBean = response.body();
                    // Banner data is saved before the adapter is built.
                    savepref(chapterBean);
                    Log.e(mTAG, "response " + response);
                    chapterGridList = response.body().getResult();
                    Log.e(mTAG, "res size " + chapterGridList.size());
                    sChaptersgridAdapter = new SChaptersGridAdapter(mActivity, chapterGridList, apiService, subjectId, SChapters.this.studentId, videoType, isPaid);
                    // Each successful response builds a new three-column manager; for example, 7
                    // chapters fill rows of 3, 3 and 1.
                    GridLayoutManager manager = new GridLayoutManager(SChapters.this, 3);
                    gridchapterList.setLayoutManager(manager);
                    // Tells RecyclerView that changes to the adapter's contents do not change the
                    // grid's own size.
                    gridchapterList.setHasFixedSize(true);
                    gridchapterList.setAdapter(sChaptersgridAdapter);
                } else if (response.body().getStatus().equals("0")) {
                    showNoRecordAlert();
                }
            }

            @Override
            public void onFailure(Call<SChapterGridModel> call, Throwable t) {
                Utils.dismissProgress(mActivity, pd);
                Utils.dismisAlertOrNot(mActivity, Utils.not_process, true);
                t.printStackTrace();
            }
        });
    }

    /**
     * Any getter that returns null makes putString drop that key, so a stale image or title from
     * an earlier subject does not stay stored.
     */
    private void savepref(SChapterGridModel chapterBean) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("FALSE", "TRUE");
        editor.putString("image1", chapterBean.getImage1());
        editor.putString("image2", chapterBean.getImage2());
        editor.putString("image3", chapterBean.getImage3());
        editor.putString("image4", chapterBean.getImage4());
        editor.putString("title1", chapterBean.getTitle1());
        editor.putString("title2", chapterBean.getTitle2());
        editor.putString("title3", chapterBean.getTitle3());
        editor.putString("title4", chapterBean.getTitle4());
        editor.apply();

    }

    private void showNoRecordAlert() {
        // The dialog cannot be cancelled, so only the yes button closes it; the activity stays
        // open with an empty grid.
        new AlertDialog.Builder(mActivity)
                .setTitle(mActivity.getResources().getString(R.string.app_name))
                .setMessage(Utils.no_recored)
                .setIcon(R.mipmap.ic_launcher)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
