package com.ralnetor.smaterr.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.models.GeneralModel;
import com.ralnetor.smaterr.models.LoginModel;
import com.ralnetor.smaterr.rest.APIUrls;
import com.ralnetor.smaterr.rest.ApiClient;
import com.ralnetor.smaterr.rest.Request;
import com.ralnetor.smaterr.utilities.utils.Connectivity;
import com.ralnetor.smaterr.utilities.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Student sign-in with user name (or mobile) and password. The forgot link asks the server for an
 * OTP for the mobile number typed in the user-name field.
 */
public class LoginPage extends AppCompatActivity implements View.OnClickListener {

    private String mTAG = getClass().getSimpleName();
    private AppCompatActivity mActivity;
    private Request apiService;
    private EditText sUserName, sPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_page);
        mActivity = this;
        apiService = ApiClient.getClient().create(Request.class);

        sUserName = findViewById(R.id.s_userName);
        sPassword = findViewById(R.id.s_password);
        Button sLogin = findViewById(R.id.s_login);
        TextView sForgot = findViewById(R.id.s_forgotPassword);
        sLogin.setOnClickListener(this);
        sForgot.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (!Connectivity.isConnected(mActivity)) {
            Utils.showToastLong(mActivity, Utils.no_internet);
            return;
        }
        String userName = Utils.convertToString(sUserName);
        switch (view.getId()) {
            case R.id.s_login:
                String password = Utils.convertToString(sPassword);
                if (TextUtils.isEmpty(userName)) {
                    sUserName.setError(Utils.email_empty);
                } else if (TextUtils.isEmpty(password)) {
                    sPassword.setError(Utils.pass_empty);
                } else {
                    callLoginApi(userName, password);
                }
                break;
            case R.id.s_forgotPassword:
                if (TextUtils.isEmpty(userName)) {
                    sUserName.setError("Please enter your registered mobile number");
                } else {
                    callForgotApi(userName);
                }
                break;
        }
    }

    private void callLoginApi(String userName, final String password) {
        final ProgressDialog progressDialog = Utils.showCancelableDialog(mActivity, Utils.loading, Utils.please_wait);
        Call<LoginModel> call = apiService.userLogin(APIUrls.USER_LOGIN, userName, password, Utils.getDeviceUniqueId(mActivity));
        call.enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                Utils.dismissProgress(mActivity, progressDialog);
                Log.e(mTAG, "respo " + response);
                LoginModel model = response.body();
                if (model != null && "1".equals(model.getStatus())) {
                    saveInPref(model, password);
                } else {
                    Utils.dismisAlertOrNot(mActivity, Utils.no_result, false);
                }
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                Utils.dismissProgress(mActivity, progressDialog);
                Utils.dismisAlertOrNot(mActivity, Utils.not_process, false);
                t.printStackTrace();
            }
        });
    }

    // PASSWORD is kept because UpdatePassword compares the typed old password with it.
    private void saveInPref(LoginModel model, String password) {
        SharedPreferences.Editor editor = getSharedPreferences("prefSmaterr", MODE_PRIVATE).edit();
        editor.putString("FALSE", "TRUE");
        editor.putString("STUDENTID", model.getId());
        editor.putString("USERNAME", model.getUname());
        editor.putString("FULLNAME", model.getName());
        editor.putString("IMAGE", model.getImage());
        editor.putString("isPaid", model.getIsPaid());
        editor.putString("PASSWORD", password);
        editor.apply();
        startActivity(new Intent(mActivity, HomePage.class));
        finish();
    }

    private void callForgotApi(final String mobile) {
        final ProgressDialog progressDialog = Utils.showCancelableDialog(mActivity, Utils.loading, Utils.please_wait);
        apiService.getOtpForForgot(APIUrls.FORGOTPASSWORD, mobile).enqueue(new Callback<GeneralModel>() {
            @Override
            public void onResponse(Call<GeneralModel> call, Response<GeneralModel> response) {
                Utils.dismissProgress(mActivity, progressDialog);
                GeneralModel model = response.body();
                if (model != null && "1".equals(model.getStatus())) {
                    Intent intent = new Intent(mActivity, ForgotPassword.class);
                    intent.putExtra("mobileNumber", mobile);
                    startActivity(intent);
                } else {
                    Utils.dismisAlertOrNot(mActivity, model != null ? model.getMsg() : Utils.no_result, false);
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
    public void onBackPressed() {
        Utils.saveKeyValuePref(getSharedPreferences("prefSmaterrOuter", MODE_PRIVATE), "loginType", getString(R.string.student_login));
        startActivity(new Intent(mActivity, GetStartedPage.class));
        finish();
    }
}
