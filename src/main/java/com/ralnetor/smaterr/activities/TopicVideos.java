package com.ralnetor.smaterr.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.models.TopicsVideoModel;
import com.ralnetor.smaterr.rest.APIUrls;
import com.ralnetor.smaterr.rest.ApiClient;
import com.ralnetor.smaterr.rest.Request;
import com.ralnetor.smaterr.utilities.utils.UtilPage;
import com.ralnetor.smaterr.utilities.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Videos of one topic. A locked topic (showDialog) only shows the paid-plan dialog.
 */
public class TopicVideos extends AppCompatActivity {

    private AppCompatActivity mActivity;
    private ListView topicVideosList;
    private String mSubjectId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_videos);
        mActivity = this;
        Utils.setBackToolbar(this, R.id.topicVideosToolbar, extra("topicName"));
        topicVideosList = findViewById(R.id.topicVideosList);
        mSubjectId = extra("mSubjectId");

        if (getIntent().getBooleanExtra("showDialog", false)) {
            UtilPage.showNotificationDialog(mActivity);
        } else {
            loadVideos(getSharedPreferences("prefSmaterr", MODE_PRIVATE).getString("STUDENTID", ""));
        }
    }

    private String extra(String key) {
        String value = getIntent().getStringExtra(key);
        return value != null ? value : "";
    }

    private void loadVideos(String studentId) {
        final ProgressDialog pd = Utils.showProgress(mActivity, Utils.loading, Utils.please_wait);
        Request apiService = ApiClient.getClient().create(Request.class);
        apiService.getVideoList(APIUrls.TOPIC_VIDEO_LIST, extra("topicId"), studentId, mSubjectId, extra("mChapterId"), extra("videoType"))
                .enqueue(new Callback<TopicsVideoModel>() {
                    @Override
                    public void onResponse(Call<TopicsVideoModel> call, Response<TopicsVideoModel> response) {
                        Utils.dismissProgress(mActivity, pd);
                        TopicsVideoModel body = response.body();
                        if (body != null && "1".equals(body.getStatus())) {
                            showVideos(body.getResult());
                        } else {
                            Utils.dismisAlertOrNot(mActivity, Utils.no_result, false);
                        }
                    }

                    @Override
                    public void onFailure(Call<TopicsVideoModel> call, Throwable t) {
                        Utils.dismissProgress(mActivity, pd);
                        Utils.dismisAlertOrNot(mActivity, Utils.not_process, true);
                        t.printStackTrace();
                    }
                });
    }

    private void showVideos(final ArrayList<TopicsVideoModel.ResultBean> videos) {
        ArrayList<String> titles = new ArrayList<>();
        for (TopicsVideoModel.ResultBean video : videos) {
            titles.add(video.getTitle());
        }
        topicVideosList.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, titles));
        topicVideosList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(mActivity, FullVideo.class);
                i.putExtra("topicId", videos.get(position).getId());
                i.putExtra("topicImage", videos.get(position).getPlaceholder());
                i.putExtra("mSubjectId", mSubjectId);
                startActivity(i);
            }
        });
    }
}
