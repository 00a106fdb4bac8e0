package com.ralnetor.smaterr.teacheractivities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.models.NotificationModel;
import com.ralnetor.smaterr.rest.APIUrls;
import com.ralnetor.smaterr.rest.ApiClient;
import com.ralnetor.smaterr.rest.Request;
import com.ralnetor.smaterr.utilities.utils.Connectivity;
import com.ralnetor.smaterr.utilities.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The educator's notifications, one line block each: title, message, date.
 */
public class TeacherNotificationPage extends AppCompatActivity {

    private AppCompatActivity mActivity;
    private ListView notificationList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_notification);
        mActivity = this;

        Utils.setBackToolbar(this, R.id.notificationToolbar, "NOTIFICATIONS");
        notificationList = findViewById(R.id.notificationList);

        if (Connectivity.isConnected(mActivity)) {
            loadNotifications(getSharedPreferences("prefSmaterr", MODE_PRIVATE).getString("EDUCATORID", ""));
        } else {
            Utils.showToastShort(mActivity, Utils.no_internet);
        }
    }

    private void loadNotifications(String educatorId) {
        final ProgressDialog pd = Utils.showProgress(mActivity, Utils.loading, Utils.please_wait);
        Request apiService = ApiClient.getClient().create(Request.class);
        apiService.getNotificationList(APIUrls.NOTIFICATION_LIST, educatorId).enqueue(new Callback<NotificationModel>() {
            @Override
            public void onResponse(Call<NotificationModel> call, Response<NotificationModel> response) {
                Utils.dismissProgress(mActivity, pd);
                NotificationModel res = response.body();
                if (res != null && "1".equals(res.getStatus()) && res.getResult() != null) {
                    ArrayList<String> items = new ArrayList<>();
                    for (NotificationModel.ResultBean bean : res.getResult()) {
                        items.add(bean.getTitle() + "\n" + bean.getMessage() + "\n" + bean.getDate());
                    }
                    notificationList.setAdapter(new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, items));
                } else {
                    Utils.dismisAlertOrNot(mActivity, Utils.no_result, false);
                }
            }

            @Override
            public void onFailure(Call<NotificationModel> call, Throwable t) {
                Utils.dismissProgress(mActivity, pd);
                Utils.dismisAlertOrNot(mActivity, Utils.not_process, false);
                t.printStackTrace();
            }
        });
    }
}
