/*
 * Shows a vertical list of the student's recently viewed videos, fetched with Retrofit from
 * APIUrls.RECENT_VIDEOS for the student id kept in the "prefSmaterr" preferences. initUI wires the
 * views, toolbar, tap listener and refresh listener, and starts the first fetch if a connection
 * exists. callRecentlyList replaces mRecentList with the server's list and installs a fresh
 * adapter on it. A tap reads the tapped row from that same list to open FullVideo, and onRefresh
 * empties the list and fetches again.
 */
package com.ralnetor.smaterr.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.adapters.RecentViewAdapter;
import com.ralnetor.smaterr.models.RecentlyViewModel;
import com.ralnetor.smaterr.rest.APIUrls;
import com.ralnetor.smaterr.rest.ApiClient;
import com.ralnetor.smaterr.rest.Request;
import com.ralnetor.smaterr.utilities.utils.Connectivity;
import com.ralnetor.smaterr.utilities.utils.RecyclerItemClickListener;
import com.ralnetor.smaterr.utilities.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the student's recently viewed videos. Pulling down to refresh clears the list and fetches
 * it again.
 */
public class RecentlyView extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set at the start of initUI and used as the Context for dialogs, toasts and intents; it is
     * null until then.
     */
    AppCompatActivity mActivity;
    private RecyclerView recentlyViewRV;
    /**
     * Starts empty; callRecentlyList swaps in the response's list, so the adapter and
     * openFullVideos read the same list object.
     */
    private ArrayList<RecentlyViewModel.ResultModel> mRecentList = new ArrayList<>();
    private String mTAG = getClass().getSimpleName();
    private Request apiService;
    /**
     * Filled from STUDENTID in initUI; if the preference is missing it stays empty and the request
     * is still sent with that value.
     */
    private String userId = "";
    private SwipeRefreshLayout swipeRecent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recently_view);
        initUI();
    }

    private void initUI() {
        mActivity = RecentlyView.this;

        Utils.stopScreenShot(RecentlyView.this);

        setToolbar();
        // Created before the first callRecentlyList, which needs it; one service serves the first
        // load and every refresh.
        apiService = ApiClient.getClient().create(Request.class);
        recentlyViewRV = findViewById(R.id.recentlyViewRV);
        swipeRecent = findViewById(R.id.swipeRecent);
        LinearLayoutManager linMgr = new LinearLayoutManager(mActivity);
        recentlyViewRV.setLayoutManager(linMgr);

        // SChapters reads the same file and key, so both screens send the same student id.
        SharedPreferences preferences = RecentlyView.this.getSharedPreferences("prefSmaterr", MODE_PRIVATE);
        userId = preferences.getString("STUDENTID", "");

        // Offline, no request is made, the list stays empty and only a toast shows; a later pull
        // to refresh retries.
        if (Connectivity.isConnected(mActivity)) {
            callRecentlyList();
        } else {
            Utils.showToastShort(mActivity, Utils.no_internet);
        }

        // The position given here indexes mRecentList directly, so it has to match the list the
        // current adapter shows.
        recentlyViewRV.addOnItemTouchListener(new RecyclerItemClickListener(mActivity, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openFullVideos(position);
            }
        }));

        // Checked once, at start-up only; a plugged-in cable brings up the unplug_cable alert.
        if (Utils.isConnectedUSB(mActivity)) {
            Utils.dismisAlertOrNot(mActivity, getString(R.string.unplug_cable), true);
        }
        swipeRecent.setOnRefreshListener(this);
    }

    /**
     * Each extra passes through Utils.removeWhiteSpaces before it goes into the intent. The intent
     * is built before the connection check, so an offline tap only shows a toast.
     */
    private void openFullVideos(int position) {
        Intent intent = new Intent(mActivity, FullVideo.class);
        intent.putExtra("topicId", Utils.removeWhiteSpaces(mRecentList.get(position).getId()));
        intent.putExtra("topicName", Utils.removeWhiteSpaces(mRecentList.get(position).getHeadingname()));
        intent.putExtra("topicImage", Utils.removeWhiteSpaces(mRecentList.get(position).getPlaceholder()));
        intent.putExtra("mSubjectId",Utils.removeWhiteSpaces(mRecentList.get(position).getSubjectid()));
        if (Connectivity.isConnected(mActivity)) {
            startActivity(intent);
        } else {
            Utils.showToastShort(mActivity, Utils.no_internet);
        }
    }

    private void callRecentlyList() {
        // The dialog is dismissed on every path: directly on success, and through onFailure when
        // the body is null or the call fails.
        final ProgressDialog pd = Utils.showProgress(mActivity, Utils.loading, Utils.please_wait);
        Call<RecentlyViewModel> call = apiService.getRecentVideoList(APIUrls.RECENT_VIDEOS, userId);
        call.enqueue(new Callback<RecentlyViewModel>() {
            @Override
            public void onResponse(Call<RecentlyViewModel> call, Response<RecentlyViewModel> response) {
                // A response with no body, for example an HTTP 404, goes to onFailure as
                // IOException("HTTP 404"), so the dialog and error alert are handled in one place.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                Utils.dismissProgress(mActivity, pd);
                Log.e(mTAG, "respo " + response);
                // Only status "1" fills the list; any other status keeps the old list and adapter
                // and shows the no-result alert.
                if (response.body().getStatus().equals("1")) {
                    // The field is reassigned rather than filled in place, which is why a new
                    // adapter is built for it.
                    mRecentList = response.body().getResult();
                    RecentViewAdapter recentViewAdapter = new RecentViewAdapter(mActivity, mRecentList);
                    recentlyViewRV.setAdapter(recentViewAdapter);
                } else {
                    Utils.dismisAlertOrNot(mActivity, Utils.no_result, true);
                }
            }

            @Override
            public void onFailure(Call<RecentlyViewModel> call, Throwable t) {
                Utils.dismissProgress(mActivity, pd);
                Utils.dismisAlertOrNot(mActivity, Utils.not_process, true);
                t.printStackTrace();
            }
        });
    }

    private void setToolbar() {
        Toolbar mToolBar = findViewById(R.id.recentlyViewToolbar);
        mToolBar.setTitle("Recently Learned");
        mToolBar.setTitleTextColor(getResources().getColor(R.color.white));
        mToolBar.setNavigationIcon(R.drawable.ic_chevron_left_white_24dp);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends this activity, going back to whichever screen opened it.
                finish();
            }
        });
    }

    @Override
    public void onRefresh() {
        // The colours are set again on every refresh, before the list is cleared.
        swipeRecent.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // The shown rows go at once; only the list is fetched again, so the tap listener that
        // initUI added stays the only one.
        if (mRecentList != null) {
            mRecentList.clear();
            if (recentlyViewRV.getAdapter() != null) {
                recentlyViewRV.getAdapter().notifyDataSetChanged();
            }
            if (Connectivity.isConnected(mActivity)) {
                callRecentlyList();
            } else {
                Utils.showToastShort(mActivity, Utils.no_internet);
            }
        } else {
            Utils.showToastShort(mActivity, Utils.no_internet);
        }
        // The swipe spinner stops at once, not when the request finishes; the progress dialog
        // covers the wait.
        swipeRecent.setRefreshing(false);
    }
}
