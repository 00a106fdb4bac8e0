/*
 * Shows a three-column grid of avatars fetched from the server for the student id stored in
 * preferences, and lets the student pick one. initUI loads the grid once through callAPI, which
 * fills mAvtarList and attaches the adapter. A tap on a cell reads the same list by position and
 * sends that entry's path through updateAvatar. On a successful update the entry's image value is
 * saved locally, the screen reports RESULT_OK to its caller and closes. Both requests show a
 * progress dialog that is dismissed on every outcome path.
 */
package com.ralnetor.smaterr.activities;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.adapters.AvtarAdapter;
import com.ralnetor.smaterr.models.AvtarModel;
import com.ralnetor.smaterr.models.GeneralModel;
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

public class AvtarList extends AppCompatActivity
{
    private String mTAG = this.getClass().getSimpleName();
    AppCompatActivity mActivity;
    private RecyclerView avtarList;
    /**
     * Backs both the adapter and the click handler. It is replaced wholesale by the server's
     * result just before a new adapter is built, so a tapped position indexes the same list the
     * grid displays.
     */
    private ArrayList<AvtarModel.ResultAvtar> mAvtarList = new ArrayList<>();

    /**
     * Read once from preferences in initUI and sent with both the list request and the update
     * request.
     */
    private String studentId = "";
    private Request apiService;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avtar_list);

        initUI();
    }

    private void initUI()
    {
        mActivity = this;
        // Built before any request below; callAPI and updateAvatar both use this service.
        apiService = ApiClient.getClient(). create(Request.class);
        Utils.stopScreenShot(mActivity);

        avtarList =  findViewById(R.id.avtarList);
        // Three avatars per row.
        RecyclerView.LayoutManager mLayoutManager1 = new GridLayoutManager(mActivity, 3);
        avtarList.setLayoutManager(mLayoutManager1);


        // "prefSmaterr" is the preference file the other screens also read, so key names must
        // match theirs.
        SharedPreferences preferences = getSharedPreferences("prefSmaterr", MODE_PRIVATE);
        studentId = preferences.getString("STUDENTID", "");

        // Without a connection no list is fetched, so the grid stays empty and there is no item to
        // tap.
        if (Connectivity.isConnected(mActivity)) {
            callAPI();
        } else {
            Utils.showToastLong(mActivity, Utils.no_internet);
        }

        avtarList.addOnItemTouchListener(
                new RecyclerItemClickListener(mActivity,
                        new RecyclerItemClickListener.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // The path is what the server is told to store, while the image
                                // value is what gets cached locally after success.
                                String path = mAvtarList.get(position).getPath();
                                String image = mAvtarList.get(position).getImage();
                                if (Connectivity.isConnected(mActivity)) {
                                    updateAvatar(path, image);
                                } else {
                                    Utils.showToastLong(mActivity, Utils.no_internet);
                                }
                            }
                        }));

    }

    /**
     * Sends the chosen path for studentId. On status "1" it shows the server message, writes the
     * image value under "IMAGE" and finishes with RESULT_OK so the caller can tell a change was
     * made. Any other status shows an alert and leaves the screen open for another pick.
     */
    private void updateAvatar(String path, String image) {
        Log.e(mTAG, "updateAvatar");
        final ProgressDialog dialog = Utils.showProgress(mActivity, Utils.loading, Utils.please_wait);
        Call<GeneralModel> request = apiService.updateAvtarImage(APIUrls.UPDATE_AVATAR_IMAGE, studentId, path);
        Log.e(mTAG, "request "+ request.isExecuted());
        request.enqueue(new Callback<GeneralModel>() {
            @Override
            public void onResponse(Call<GeneralModel> call, Response<GeneralModel> response) {
                // Retrofit leaves body() null for non-2xx codes such as a 404, and this case is
                // routed to onFailure, which dismisses the dialog. Returning here keeps the code
                // below from dismissing it a second time or dereferencing the null body.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                Utils.dismissProgress(mActivity, dialog);
                Log.e(mTAG, "respo "+ response);

                GeneralModel res = response.body();
                if (res.getStatus().equals("1")) {
                    Utils.showToastLong(mActivity, response.body().getMsg());
                    SharedPreferences preferences = getSharedPreferences("prefSmaterr", MODE_PRIVATE);
                    // Whitespace is removed from the image value before storing; the path sent to
                    // the server above is not altered.
                    preferences.edit().putString("IMAGE", Utils.removeWhiteSpaces(image)).apply();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Utils.dismisAlertOrNot(mActivity, Utils.no_result, false);
                }

            }

            @Override
            public void onFailure(Call<GeneralModel> call, Throwable t) {
                Utils.dismissProgress(mActivity, dialog);
                Utils.dismisAlertOrNot(mActivity, Utils.not_process, true);
                t.printStackTrace();
            }
        });
    }

    /**
     * Fetches the avatar entries for studentId. On status "1" the result replaces mAvtarList and a
     * fresh adapter is attached; otherwise an alert reports that nothing was found.
     */
    private void callAPI()
    {
        Log.e(mTAG, "callAPI");
        final ProgressDialog dialog = Utils.showProgress(mActivity, Utils.loading, Utils.please_wait);
        Call<AvtarModel> request = apiService.getAvtarList(APIUrls.AVTAR_LIST, studentId);
        Log.e(mTAG, "request "+ request.isExecuted());
        request.enqueue(new Callback<AvtarModel>() {
            @Override
            public void onResponse(Call<AvtarModel> call, Response<AvtarModel> response) {
                // Uses the same null-body routing as updateAvatar, so the dialog is dismissed
                // exactly once.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                Utils.dismissProgress(mActivity, dialog);
                Log.e(mTAG, "respo "+ response);

                AvtarModel res = response.body();
                if (res.getStatus().equals("1")) {
                    mAvtarList = response.body().getResult();
                    setAvtarAdapterList();
                } else {
                    Utils.dismisAlertOrNot(mActivity, Utils.no_result, true);
                }

            }

            @Override
            public void onFailure(Call<AvtarModel> call, Throwable t) {
                Utils.dismissProgress(mActivity, dialog);
                Utils.dismisAlertOrNot(mActivity, Utils.not_process, true);
                t.printStackTrace();
            }
        });
    }

    /**
     * Creates a new adapter on each call instead of updating the existing one, so it must run
     * after mAvtarList has been reassigned.
     */
    private void setAvtarAdapterList()
    {
         AvtarAdapter adapter = new AvtarAdapter(mActivity, mAvtarList);
         avtarList.setAdapter(adapter);
    }
}
