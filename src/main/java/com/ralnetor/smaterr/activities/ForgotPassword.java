/*
 * Lets a user reset a password with a four-digit OTP and a new password for the mobile number
 * passed in the "mobileNumber" intent extra. Digits are typed into one hidden EditText:
 * onTextChanged copies each character into four visible boxes and reveals the password fields once
 * four characters exist, while onKey handles delete by clearing the last box and trimming the
 * hidden text. onClick checks the boxes and passwords, then submitPasswordValues sends them
 * through the Retrofit Request service and closes the screen on success. resendForgotOtp asks for
 * a new OTP and shows it with showStaticOtp. init must run before setPINListeners, because the
 * listeners are attached to the views that init looks up.
 */
package com.ralnetor.smaterr.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.models.GeneralModel;
import com.ralnetor.smaterr.rest.APIUrls;
import com.ralnetor.smaterr.rest.ApiClient;
import com.ralnetor.smaterr.rest.Request;
import com.ralnetor.smaterr.utilities.utils.Connectivity;
import com.ralnetor.smaterr.utilities.utils.Utils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPassword extends AppCompatActivity implements View.OnFocusChangeListener, View.OnKeyListener, TextWatcher, View.OnClickListener {

    private String mTAG = getClass().getSimpleName();

    /**
     * mPinSecondDigitEditText through mPinFifthDigitEditText show characters 0 to 3 of
     * mPinHiddenEditText, so they hold the first through fourth OTP digits. They are filled only
     * from the hidden field's text.
     */
    private EditText mPinSecondDigitEditText;
    private EditText mPinThirdDigitEditText;
    private EditText mPinForthDigitEditText;
    private EditText mPinFifthDigitEditText;
    /**
     * Receives every real keystroke for the OTP, and its text is what the four visible boxes
     * mirror.
     */
    private EditText mPinHiddenEditText;
    private Button userSubmitPassword;
    private EditText userConfirmPassword;
    private EditText userNewPassword;
    /**
     * Holds the new and confirm password fields, and is visible only while the hidden OTP text has
     * four or more characters.
     */
    private LinearLayout passwordLL;
    private TextView resendForgot, tvFirst, tvSecond, tvThird, tvFour;
    /**
     * Retrofit service built once in init and shared by both network calls.
     */
    private Request apiService;
    private AppCompatActivity mActivity;

    /**
     * Looks up every view and builds the API service. All other methods dereference these fields,
     * so onCreate must call this first, after setContentView has inflated the layout.
     */
    private void init() {
        mActivity = ForgotPassword.this;
        apiService = ApiClient.getClient().create(Request.class);

        mPinSecondDigitEditText = findViewById(R.id.pin_second_edittext);
        mPinThirdDigitEditText = findViewById(R.id.pin_third_edittext);
        mPinForthDigitEditText = findViewById(R.id.pin_forth_edittext);
        mPinFifthDigitEditText = findViewById(R.id.pin_fifth_edittext);
        mPinHiddenEditText = findViewById(R.id.pin_hidden_edittext);
        userConfirmPassword = findViewById(R.id.userConfirmPassword);
        userNewPassword = findViewById(R.id.userNewPassword);
        userSubmitPassword = findViewById(R.id.userSubmitPassword);
        passwordLL = findViewById(R.id.passwordLL);
        resendForgot = findViewById(R.id.resendForgot);

        tvFirst = findViewById(R.id.tvFirstForgot);
        tvSecond = findViewById(R.id.tvSecondForgot);
        tvThird = findViewById(R.id.tvThirdForgot);
        tvFour = findViewById(R.id.tvFourForgot);

    }

    /**
     * Shows a server-sent OTP, one character per TextView, in white. The string needs at least
     * four characters, because substring(3, 4) throws StringIndexOutOfBoundsException on a shorter
     * one. Characters past the fourth are ignored.
     */
    private void showStaticOtp(String otp) {
        Log.e(mTAG, "showStaticOtp");
        tvFirst.setText(otp.substring(0, 1));
        tvSecond.setText(otp.substring(1, 2));
        tvThird.setText(otp.substring(2, 3));
        tvFour.setText(otp.substring(3, 4));

        int color = ContextCompat.getColor(mActivity, R.color.white);
        tvFirst.setTextColor(color);
        tvSecond.setTextColor(color);
        tvThird.setTextColor(color);
        tvFour.setTextColor(color);
    }

    /**
     * Root view that inflates activity_forgot_password into itself, so onCreate passes an instance
     * of it to setContentView instead of a layout id. As an inner class, it keeps a reference to
     * the enclosing activity.
     */
    public class MainLayout extends LinearLayout {
        public MainLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            ((LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_forgot_password, this);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Logs the height the parent offers against the current height, then measures as
            // normal.
            Log.d("TAG", "proposed: " + MeasureSpec.getSize(heightMeasureSpec) + ", actual: " + getHeight());
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before init, because its findViewById calls search this
        // MainLayout.
        setContentView(new MainLayout(this, null));
        init();
        setPINListeners();
        // When Utils.isConnectedUSB reports a USB connection, the user is told to unplug the
        // cable.
        if (Utils.isConnectedUSB(mActivity)) {
            Utils.dismisAlertOrNot(mActivity, "Please unplug usb cable", true);
        }
    }

    /**
     * Moves focus from any visible digit box to the hidden field, so all typing goes to one place.
     * The second, third and forth boxes also open the soft keyboard for it; the fifth box only
     * moves focus.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.pin_fifth_edittext:
                if (hasFocus) {
                    Utils.setFocus(mPinHiddenEditText);
                }
                break;
            case R.id.pin_forth_edittext:
                if (hasFocus) {
                    Utils.setFocus(mPinHiddenEditText);
                    showSoftKeyboard(mPinHiddenEditText);
                }
                break;
            case R.id.pin_second_edittext:
                if (hasFocus) {
                    Utils.setFocus(mPinHiddenEditText);
                    showSoftKeyboard(mPinHiddenEditText);
                }
                break;
            case R.id.pin_third_edittext:
                if (hasFocus) {
                    Utils.setFocus(mPinHiddenEditText);
                    showSoftKeyboard(mPinHiddenEditText);
                }
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are handled. Key-up and other actions return false, so the default
        // handling goes on.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (v.getId()) {
            case R.id.pin_hidden_edittext:
                // A delete key on the hidden field removes the last digit. The box for the current
                // last digit is cleared, then the hidden text is cut by one, which fires
                // onTextChanged again. Example: hidden text "123" clears mPinForthDigitEditText,
                // then becomes "12", and onTextChanged writes '2' into mPinThirdDigitEditText and
                // keeps the password fields hidden.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (this.mPinHiddenEditText.getText().length() == 4)
                        mPinFifthDigitEditText.setText("");
                    else if (this.mPinHiddenEditText.getText().length() == 3)
                        mPinForthDigitEditText.setText("");
                    else if (this.mPinHiddenEditText.getText().length() == 2)
                        mPinThirdDigitEditText.setText("");
                    else if (this.mPinHiddenEditText.getText().length() == 1)
                        mPinSecondDigitEditText.setText("");
                    // Guards the subSequence call, so delete on empty text changes nothing. The
                    // event is still consumed by returning true, so the EditText does not delete
                    // again.
                    if (this.mPinHiddenEditText.length() > 0)
                        this.mPinHiddenEditText.setText(this.mPinHiddenEditText.getText().subSequence(0, this.mPinHiddenEditText.length() - 1));
                    return true;
                }
                break;
        }

        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Mirrors the hidden field into the boxes, based only on its new length. For a length n from 1
     * to 4, box n gets character n-1 and the later boxes are cleared, while earlier boxes keep
     * their text. A length of 0 clears all four boxes, and a length above 4 leaves them untouched.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (s.length() == 0) {
            mPinSecondDigitEditText.setText("");
            mPinThirdDigitEditText.setText("");
            mPinForthDigitEditText.setText("");
            mPinFifthDigitEditText.setText("");

        } else if (s.length() == 1) {
            mPinSecondDigitEditText.setText("" + s.charAt(0));
            mPinThirdDigitEditText.setText("");
            mPinForthDigitEditText.setText("");
            mPinFifthDigitEditText.setText("");

        } else if (s.length() == 2) {
            mPinThirdDigitEditText.setText("" + s.charAt(1));
            mPinForthDigitEditText.setText("");
            mPinFifthDigitEditText.setText("");

        } else if (s.length() == 3) {
            mPinForthDigitEditText.setText("" + s.charAt(2));
            mPinFifthDigitEditText.setText("");

        } else if (s.length() == 4) {
            mPinFifthDigitEditText.setText("" + s.charAt(3));
            // The fourth digit completes the OTP, so the keyboard is dismissed.
            hideSoftKeyboard(mPinFifthDigitEditText);
        }
        // The password fields appear once four characters are present and hide again as soon as a
        // digit is deleted.
        if (s.length() >= 4) {
            passwordLL.setVisibility(View.VISIBLE);
        } else {
            passwordLL.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Sets this activity as the text watcher for the hidden field, the focus listener for the four
     * boxes, the key listener for all five fields and the click listener for the submit and resend
     * views.
     */
    private void setPINListeners() {
        mPinHiddenEditText.addTextChangedListener(this);
        mPinSecondDigitEditText.setOnFocusChangeListener(this);
        mPinThirdDigitEditText.setOnFocusChangeListener(this);
        mPinForthDigitEditText.setOnFocusChangeListener(this);
        mPinFifthDigitEditText.setOnFocusChangeListener(this);
        mPinSecondDigitEditText.setOnKeyListener(this);
        mPinThirdDigitEditText.setOnKeyListener(this);
        mPinForthDigitEditText.setOnKeyListener(this);
        mPinFifthDigitEditText.setOnKeyListener(this);
        mPinHiddenEditText.setOnKeyListener(this);

        userSubmitPassword.setOnClickListener(this);
        resendForgot.setOnClickListener(this);
    }

    public void showSoftKeyboard(EditText editText) {
        if (editText == null)
            return;
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(editText, 0);
    }

    /**
     * Hides the keyboard when the input method is accepting text, and otherwise asks it to show
     * for the given field, so the call works as a toggle.
     */
    public void hideSoftKeyboard(EditText editText) {
        if (editText == null)
            return;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isAcceptingText())
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        else {
            imm.showSoftInput(editText, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userSubmitPassword:
                String one = Utils.convertToString(mPinSecondDigitEditText);
                String two = Utils.convertToString(mPinThirdDigitEditText);
                String three = Utils.convertToString(mPinForthDigitEditText);
                String four = Utils.convertToString(mPinFifthDigitEditText);

                // TextUtils.isDigitsOnly returns true for an empty string, so empty boxes pass
                // this check. An unfilled box is caught by the length test below instead. Example:
                // boxes "1", "2", "" and "4" give pinOtp "124", whose length of 3 brings the
                // otp_invalid toast.
                if (!TextUtils.isDigitsOnly(one) || !TextUtils.isDigitsOnly(two) || !TextUtils.isDigitsOnly(three) || !TextUtils.isDigitsOnly(four)) {
                    Utils.showToastShort(mActivity, "OTP can't be empty");

                } else {
                    // Both passwords are trimmed before they are compared and sent, so surrounding
                    // spaces are dropped and an entry of only spaces counts as empty.
                    String confirmPassword = userConfirmPassword.getText().toString().trim();
                    String newPassword = userNewPassword.getText().toString().trim();
                    String pinOtp = one + two + three + four;

                    if (pinOtp.length() != 4) {
                        Utils.showToastShort(mActivity, Utils.otp_invalid);
                    } else if (TextUtils.isEmpty(confirmPassword) || TextUtils.isEmpty(newPassword)) {
                        Utils.showToastShort(mActivity, "New password and confirm password can't be empty");
                    } else if (!confirmPassword.equals(newPassword)) {
                        Utils.showToastShort(mActivity, "New password and confirm password doesn't match");
                    } else {
                        // The mobile number comes only from the launching intent, and without it
                        // the request is not sent.
                        String mobileNumber = "";
                        if (getIntent().hasExtra("mobileNumber")) {
                            mobileNumber = getIntent().getStringExtra("mobileNumber");
                        }
                        if (TextUtils.isEmpty(mobileNumber)) {
                            Utils.showToastShort(mActivity, Utils.not_process);
                        } else {
                            submitPasswordValues(pinOtp, newPassword, mobileNumber);
                        }
                    }
                }
                break;

            case R.id.resendForgot:
                String mobileNumber = "";
                if (getIntent().hasExtra("mobileNumber")) {
                    mobileNumber = getIntent().getStringExtra("mobileNumber");
                }
                // Connectivity is checked before the number, so with no network the no_internet
                // toast shows even when the number is missing.
                if (Connectivity.isConnected(mActivity)) {
                    if (!TextUtils.isEmpty(mobileNumber)) {
                        resendForgotOtp(mobileNumber);
                    } else {
                        Utils.showToastShort(mActivity, Utils.support_contact);
                    }
                } else {
                    Utils.showToastShort(mActivity, Utils.no_internet);
                }
                break;
        }
    }

    /**
     * Sends the OTP, new password and mobile number to APIUrls.SIGNUPORFORGOTURL asynchronously,
     * behind a cancelable progress dialog. On Android, Retrofit delivers the callbacks on the main
     * thread, so they may touch views and finish the activity.
     */
    private void submitPasswordValues(String pinOtp, String password, String mobileNumber) {

        final ProgressDialog progressDialog = Utils.showCancelableDialog(mActivity, Utils.loading, Utils.please_wait);
        Call<GeneralModel> call = apiService.getUpdateForgot(APIUrls.SIGNUPORFORGOTURL, pinOtp, password, mobileNumber);
        call.enqueue(new Callback<GeneralModel>() {
            @Override
            public void onResponse(Call<GeneralModel> call, Response<GeneralModel> response) {
                // A response with no parsed body, such as an HTTP error, goes to onFailure. There
                // the dialog is dismissed and the generic not_process message is shown.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                try {
                    Log.e(mTAG, "pass url " + response);
                    // Status "1" means success: the server message is shown as a long toast and
                    // the activity closes, which returns to the screen that launched it. Any other
                    // status keeps the user here and shows the server's message.
                    if (response.body().getStatus().equals("1")) {
                        Utils.dismissProgress(mActivity, progressDialog);
                        GeneralModel generalModel = response.body();
                        Utils.showToastLong(mActivity, generalModel.getMsg());
                        finish();

                    } else {
                        Utils.dismissProgress(mActivity, progressDialog);
                        Utils.dismisAlertOrNot(mActivity, response.body().getMsg(), false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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

    private void callHome() {
        Intent homePage = new Intent(mActivity, HomePage.class);
        startActivity(homePage);
    }

    /**
     * Asks APIUrls.FORGOTPASSWORD for a new OTP for the number. On status "1" it shows the server
     * message and displays the returned OTP through showStaticOtp, and on any other status it
     * shows only the message. A missing body goes to onFailure, as in submitPasswordValues.
     */
    private void resendForgotOtp(String mobileNumber) {
        final ProgressDialog progressDialog = Utils.showCancelableDialog(mActivity, Utils.loading, Utils.please_wait);
        Call<GeneralModel> call = apiService.getOtpForForgot(APIUrls.FORGOTPASSWORD, mobileNumber);
        call.enqueue(new Callback<GeneralModel>() {
            @Override
            public void onResponse(Call<GeneralModel> call, Response<GeneralModel> response) {
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                Log.e(mTAG, "response " + response);
                if (response.body().getStatus().equals("1")) {
                    Utils.dismissProgress(mActivity, progressDialog);
                    GeneralModel generalModel = response.body();
                    Utils.dismisAlertOrNot(mActivity, generalModel.getMsg(), false);
                    showStaticOtp(generalModel.getOtp());

                } else {
                    Utils.dismissProgress(mActivity, progressDialog);
                    Utils.dismisAlertOrNot(mActivity, response.body().getMsg(), false);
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
}
