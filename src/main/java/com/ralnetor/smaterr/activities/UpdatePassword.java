/*
 * Lets a signed-in user change their password. initUI reads the stored "STUDENTID" and wires the
 * submit button, whose click checks connectivity before updatePassword validates the three fields.
 * The old password is checked locally against the "oldPass" intent extra, not by the server. Only
 * when every check passes does submitPassAPI send the user id, the new password and a device id. A
 * status "1" reply toasts the server message and finishes with RESULT_OK for the calling screen.
 */
package com.ralnetor.smaterr.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.models.GeneralModel;
import com.ralnetor.smaterr.rest.APIUrls;
import com.ralnetor.smaterr.rest.ApiClient;
import com.ralnetor.smaterr.rest.Request;
import com.ralnetor.smaterr.utilities.utils.Connectivity;
import com.ralnetor.smaterr.utilities.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdatePassword extends AppCompatActivity implements View.OnClickListener {

    private String mTAG = getClass().getSimpleName();
    private Button updatePaasBV;
    private EditText updateOldPass;
    private EditText updateNewPass;
    private EditText updateConfirmPass;
    private Request apiService;
    AppCompatActivity mActivity;
    /**
     * Empty until initUI runs. It stays empty if no "STUDENTID" was saved, and is then sent as-is.
     */
    private String userId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        initUI();
    }

    private void initUI() {
        mActivity = this;
        apiService = ApiClient.getClient().create(Request.class);
        SharedPreferences preferences = getSharedPreferences("prefSmaterr", Context.MODE_PRIVATE);
        userId = preferences.getString("STUDENTID","");

        updateOldPass = findViewById(R.id.updateOldPass);
        updateNewPass = findViewById(R.id.updateNewPass);
        updateConfirmPass = findViewById(R.id.updateConfirmPass);
        updatePaasBV = findViewById(R.id.updatePaasBV);
        updatePaasBV.setOnClickListener(this);
    }

    /**
     * Checks run in order and the first failure shows its toast: any empty field, then an
     * old-password mismatch, then a mismatch between the new and confirm fields.
     */
    private void updatePassword() {
        String oldPass = Utils.convertToString(updateOldPass);
        String newPass = Utils.convertToString(updateNewPass);
        String confirmPass = Utils.convertToString(updateConfirmPass);
        // Without the extra this is empty. Since the empty-field check has already passed, the
        // typed old password can then never match; for example, "abc" is compared against "" and
        // the wrong-old-password toast appears.
        String oldpassValue = getIntent().hasExtra("oldPass") ? getIntent().getStringExtra("oldPass") : "";

        if (TextUtils.isEmpty(oldPass) || TextUtils.isEmpty(newPass) || TextUtils.isEmpty(confirmPass)) {
            Utils.showToastShort(mActivity, Utils.field_empty);
        } else if (!oldPass.equals(oldpassValue)) {
            Utils.showToastShort(mActivity, Utils.old_pass_wrong);
        } else if (!newPass.equals(confirmPass)) {
            // A mismatch between the new and confirm fields, such as "pass1" against "pass2",
            // shows the update_password message and sends nothing.
            Utils.showToastLong(mActivity, Utils.update_password);
        } else {
            submitPassAPI(newPass);
        }
    }

    /**
     * Sends the new password together with the device id from Utils. Only the success branch ends
     * the activity; any other status or a transport failure keeps the form open behind an alert.
     */
    private void submitPassAPI(String newPass) {
        String deviceUniqueID = Utils.getDeviceUniqueId(mActivity);
        final ProgressDialog progressDialog = Utils.showCancelableDialog(mActivity, Utils.loading, Utils.please_wait);

        Call<GeneralModel> modelCall = apiService.updatePassword(APIUrls.UPDATE_PASSWORD, userId, newPass, deviceUniqueID);
        modelCall.enqueue(new Callback<GeneralModel>() {
            @Override
            public void onResponse(Call<GeneralModel> call, Response<GeneralModel> response) {
                Log.e(mTAG, "response " + response);
                // A null body or a status other than "1" falls through to the no-result alert; the
                // progress dialog is dismissed in both branches.
                if (response.body() != null && "1".equals(response.body().getStatus())) {
                    Utils.dismissProgress(mActivity, progressDialog);
                    GeneralModel generalModel = response.body();
                    Utils.showToastLong(mActivity, generalModel.getMsg());
                    // RESULT_OK tells a caller that started this screen for a result that the
                    // change went through.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Utils.dismissProgress(mActivity, progressDialog);
                    Utils.dismisAlertOrNot(mActivity, Utils.no_result, false);
                }
            }

            @Override
            public void onFailure(Call<GeneralModel> call, Throwable t) {
                Utils.dismissProgress(mActivity, progressDialog);
                Utils.dismisAlertOrNot(mActivity, Utils.not_process, false);
                t.printStackTrace();
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.updatePaasBV:
                if (Connectivity.isConnected(mActivity)) {
                    updatePassword();
                } else
                    Utils.showToastLong(mActivity, Utils.no_internet);
                break;
        }
    }
}
