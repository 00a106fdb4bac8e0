package com.ralnetor.smaterr.teacherActivity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.adapters.TeacherLiveClassAdapter;
import com.ralnetor.smaterr.models.TeacherLiveClassModel;
import com.ralnetor.smaterr.rest.APIUrls;
import com.ralnetor.smaterr.rest.ApiClient;
import com.ralnetor.smaterr.rest.Request;
import com.ralnetor.smaterr.utilities.utils.Connectivity;
import com.ralnetor.smaterr.utilities.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The educator's live classes. Pull down to reload.
 */
public class TeacherOnlineClasses extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private String mTAG = getClass().getSimpleName();
    private AppCompatActivity mActivity;
    private Request apiService;
    private RecyclerView onlineClassRV;
    private SwipeRefreshLayout onlineClassSwipe;
    private String educatorId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_online_classes);
        mActivity = this;
        apiService = ApiClient.getClient().create(Request.class);
        educatorId = getSharedPreferences("prefSmaterr", MODE_PRIVATE).getString("EDUCATORID", "");

        Utils.setBackToolbar(this, R.id.onlineClassToolbar, "ONLINE CLASSES");

        onlineClassRV = findViewById(R.id.onlineClassRV);
        onlineClassRV.setLayoutManager(new LinearLayoutManager(mActivity));
        onlineClassSwipe = findViewById(R.id.onlineClassSwipe);
        onlineClassSwipe.setOnRefreshListener(this);
        loadClasses();
    }

    private void loadClasses() {
        if (!Connectivity.isConnected(mActivity)) {
            Utils.showToastShort(mActivity, Utils.no_internet);
            return;
        }
        final ProgressDialog pd = Utils.showProgress(mActivity, Utils.loading, Utils.please_wait);
        apiService.TeacherLiveClass(APIUrls.SMATERR_TEACHERLIVECLASS, educatorId).enqueue(new Callback<TeacherLiveClassModel>() {
            @Override
            public void onResponse(Call<TeacherLiveClassModel> call, Response<TeacherLiveClassModel> response) {
                Utils.dismissProgress(mActivity, pd);
                Log.e(mTAG, "respo " + response);
                if (response.body() != null && "1".equals(response.body().getStatus())) {
                    onlineClassRV.setAdapter(new TeacherLiveClassAdapter(mActivity, response.body().getResult(),
                            apiService, educatorId, onlineClassSwipe));
                } else {
                    Utils.dismisAlertOrNot(mActivity, Utils.no_result, false);
                }
            }

            @Override
            public void onFailure(Call<TeacherLiveClassModel> call, Throwable t) {
                Utils.dismissProgress(mActivity, pd);
                Utils.dismisAlertOrNot(mActivity, Utils.not_process, false);
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onRefresh() {
        loadClasses();
        onlineClassSwipe.setRefreshing(false);
    }
}
