/*
 * Runs the teacher sign-in screen. On creation it warns when a USB cable is connected, binds the
 * form views and asks for any camera and storage permissions not yet granted. Tapping login checks
 * connectivity and that both fields are non-empty, then posts the credentials through the Retrofit
 * Request service. A reply with status "1" is copied field by field into the "prefSmaterr"
 * preferences, and the teacher dashboard then replaces the whole task. Back navigation returns to
 * GetStartedPage, in most paths after writing a login type into the separate "prefSmaterrOuter"
 * preferences.
 */
package com.ralnetor.smaterr.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.models.LoginModel;
import com.ralnetor.smaterr.rest.APIUrls;
import com.ralnetor.smaterr.rest.ApiClient;
import com.ralnetor.smaterr.rest.Request;
import com.ralnetor.smaterr.teacherActivity.TeacherDashBoard;
import com.ralnetor.smaterr.utilities.utils.Connectivity;
import com.ralnetor.smaterr.utilities.utils.Utils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TutorLogin extends AppCompatActivity implements View.OnClickListener {


    /**
     * Opened in intiUI; saveInPref writes the teacher profile into it, so intiUI must have run
     * before any login response arrives.
     */
    private SharedPreferences preferences;


    private String mTAG = getClass().getSimpleName();
    Request apiService;
    AppCompatActivity mActivity;

    private EditText tUserName, tPassword;
    private Button tLogin;
    private TextView tloginn;
    private TextView tforget_password;
    private ImageView tloginback, exitTutor;


    private static final int CAMERA_REQUEST = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutor_login);
        mActivity = this;
        if (Utils.isConnectedUSB(this)) {
            Utils.dismisAlertOrNot(mActivity, getString(R.string.unplug_cable), true);
        }
        intiUI();
    }

    private void intiUI() {
        apiService = ApiClient.getClient().create(Request.class);
        preferences = getSharedPreferences("prefSmaterr", Context.MODE_PRIVATE);
        tloginback = findViewById(R.id.tloginback);

        tUserName = findViewById(R.id.t_userName);
        tPassword = findViewById(R.id.t_Password);
        tLogin = findViewById(R.id.t_Login);
        tloginn = findViewById(R.id.tloginn);
        tforget_password = findViewById(R.id.tforget_password);

        tLogin.setOnClickListener(this);
        tloginback.setOnClickListener(this);
        tforget_password.setOnClickListener(this);

        permissionsPopup();

    }


    private void permissionsPopup() {
        checkpermissionAndOpenDialog();
    }


    /**
     * Filled only on API 23 and above, where checkpermissionAndOpenDialog adds the camera
     * permission and the two storage permissions.
     */
    ArrayList<String> permissions = new ArrayList<>();

    /**
     * Builds the wanted list and asks the system only for the permissions not yet granted, under
     * request code 101. Below API 23 nothing is requested, because permissions there are granted
     * at install.
     */
    private void checkpermissionAndOpenDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            permissions.add(Manifest.permission.CAMERA);
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            ArrayList<String> permissionsRejected = findUnAskedPermissions(permissions);
            // An empty list means everything is already granted, so no system dialog appears.
            if ((permissionsRejected.size() > 0)) {
                ActivityCompat.requestPermissions(mActivity, permissionsRejected.toArray(new String[permissionsRejected.size()]), 101);
            }
        }
    }

    /**
     * Filters the wanted list down to the permissions hasPermission reports as missing, keeping
     * their order. For example, with only CAMERA granted, the result is the two storage
     * permissions.
     */
    private ArrayList<String> findUnAskedPermissions(ArrayList<String> wanted) {
        ArrayList<String> result = new ArrayList<String>();

        for (String perm : wanted) {
            if (!hasPermission(perm)) {
                result.add(perm);
            }
        }
        return result;
    }

    /**
     * Reports a permission as granted when runtime permissions do not apply, so older devices
     * never get a request.
     */
    private boolean hasPermission(String permission) {
        if (hasRuntimePermissions()) {
            return (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED);
        }
        return true;
    }

    // Runtime permissions exist from API 23 on
    private boolean hasRuntimePermissions() {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }


    /**
     * Intercepts only the back key on its down event; every other key falls through to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    String backStack = "";
                    // A non-empty "backStack" extra sends the user back to GetStartedPage with
                    // CLEAR_TOP and SINGLE_TOP, which reuses an existing instance instead of
                    // stacking a new one. In this path no login type is saved.
                    if (getIntent().hasExtra("backStack")) {
                        backStack = getIntent().getStringExtra("backStack");
                    }
                    if (!TextUtils.isEmpty(backStack)) {
                        Intent in = new Intent(mActivity, GetStartedPage.class);
                        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(in);
                        finish();
                    } else {
                        // Without the extra, the teacher login type is stored in
                        // "prefSmaterrOuter" and a fresh GetStartedPage is started before this
                        // screen finishes.
                        super.onBackPressed();
                        SharedPreferences loginMode = getSharedPreferences("prefSmaterrOuter", Context.MODE_PRIVATE);
                        Utils.saveKeyValuePref(loginMode, "loginType", getString(R.string.teacher_login));
                        startActivity(new Intent(mActivity, GetStartedPage.class));
                        finish();
                    }

                    // Returning true marks the key as consumed, so the framework does not run its
                    // own back handling again.
                    return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // Checks connectivity first, then the trimmed user name, then the trimmed password,
            // and stops at the first problem. For example, a name of only spaces trims to empty
            // and puts the email-empty error on the name field without sending any request.
            case R.id.t_Login:
                if (Connectivity.isConnected(mActivity)) {
                    String userName = tUserName.getText().toString().trim();
                    String password = tPassword.getText().toString().trim();
                    if (TextUtils.isEmpty(userName)) {
                        tUserName.setError(Utils.email_empty);
                    } else if (TextUtils.isEmpty(password)) {
                        tPassword.setError(Utils.pass_empty);
                    } else {
                        callLoginApi(userName, password);
                    }
                } else {
                    Utils.showToastLong(mActivity, Utils.no_internet);
                }
                break;
            // The back icon and the forgot-password link share one path, which stores the student
            // login type before returning to GetStartedPage.
            case R.id.tloginback:
            case R.id.tforget_password:
                SharedPreferences loginMode = getSharedPreferences("prefSmaterrOuter", Context.MODE_PRIVATE);
                Utils.saveKeyValuePref(loginMode, "loginType", getString(R.string.student_login));
                startActivity(new Intent(mActivity, GetStartedPage.class));
                finish();
                break;
        }
    }

    /**
     * Shows a cancelable progress dialog, then sends the credentials asynchronously. Both
     * callbacks dismiss the dialog before reacting, so it does not stay up once the call finishes.
     */
    private void callLoginApi(String userName, String password) {
        final ProgressDialog progressDialog = Utils.showCancelableDialog(mActivity, Utils.loading, Utils.please_wait);
        Log.e(mTAG, "uName " + userName);
        Call<LoginModel> call = apiService.TeacherLogin(APIUrls.SMATERR_TEACHERLOGIN, userName, password);
        call.enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                Utils.dismissProgress(mActivity, progressDialog);
                LoginModel model = response.body();
                Log.e(mTAG, "teacher respo uname " + response);
                // Comparing with "1".equals handles a null status. A null body, as Retrofit gives
                // for a non-2xx reply, or any other status shows the no-result alert and leaves
                // the user on the form.
                if (model != null && "1".equals(model.getStatus())) {
                    saveInPref(model);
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

    /**
     * Copies the login reply into "prefSmaterr" under fixed keys, including the "FALSE" key set to
     * "TRUE". apply writes in the background, and callHome follows at once.
     */
    private void saveInPref(LoginModel model) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("FALSE", "TRUE");
        editor.putString("EDUCATORID", model.getId());
        editor.putString("USERNAME", model.getUname());
        editor.putString("FULLNAME", model.getName());
        editor.putString("CLASS", model.getClassname());
        editor.putString("EMAIL", model.getEmail());
        editor.putString("STATE", model.getStatename());
        editor.putString("CITY", model.getCitiesname());
        editor.putString("IMAGE", model.getImage());
        editor.putString("PHONE", model.getPhone());
        editor.putString("tcollegename", model.getTcollegename());
        editor.apply();
        callHome();
    }

    /**
     * CLEAR_TASK together with NEW_TASK empties the current task, so the dashboard becomes its
     * root and back cannot return to this login screen.
     */
    private void callHome() {
        Intent i = new Intent(mActivity, TeacherDashBoard.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }


    /**
     * Accepts 8 to 20 characters: a letter or digit at each end and 6 to 18 characters between,
     * where a dot or underscore is never followed by another dot or underscore. For example,
     * "ab.cd1234" matches, "ab..cd123" fails on the repeated dot, and "abc1234" is too short.
     */
    public static boolean isValidUsername(String username) {
        final String PATTERN = "^[a-zA-Z0-9]([._](?![._])|[a-zA-Z0-9]){6,18}[a-zA-Z0-9]$";
        Pattern pattern = Pattern.compile(PATTERN);
        Matcher matcher = pattern.matcher(username);
        return matcher.matches();
    }


}
