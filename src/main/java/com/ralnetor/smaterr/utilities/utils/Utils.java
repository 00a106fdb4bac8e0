package com.ralnetor.smaterr.utilities.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.ralnetor.smaterr.R;

/** Shared messages and small helpers for dialogs, toasts, preferences and images. */
public class Utils {

    public static final String no_internet = "Please check your internet connection";
    public static final String loading = "Loading";
    public static final String please_wait = "Please wait...";
    public static final String no_result = "No result found";
    public static final String not_process = "Unable to process your request, please try again";
    public static final String email_empty = "Please enter user name";
    public static final String pass_empty = "Please enter password";
    public static final String field_empty = "All fields are required";
    public static final String old_pass_wrong = "Old password is wrong";
    public static final String update_password = "New password and confirm password do not match";
    public static final String otp_invalid = "Invalid OTP";
    public static final String support_contact = "Please contact support";
    public static final String no_recored = "No records found";

    /** True only while the device is charging over USB (from the sticky battery broadcast). */
    public static boolean isConnectedUSB(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery != null
                && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) == BatteryManager.BATTERY_PLUGGED_USB;
    }

    public static void dismisAlertOrNot(AppCompatActivity activity, String msg, boolean finishOnOk) {
        showDismisAlertReturn(activity, msg, finishOnOk);
    }

    /** Shows a non-cancelable alert with OK (which finishes the activity if asked); null if not shown. */
    public static AlertDialog showDismisAlertReturn(final AppCompatActivity activity, String msg, final boolean finishOnOk) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setIcon(R.mipmap.ic_launcher)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        if (finishOnOk) {
                            activity.finish();
                        }
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    public static void dismissAlert(AlertDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Titles a screen's Toolbar and gives it a back arrow that closes the screen. */
    public static void setBackToolbar(final AppCompatActivity activity, int toolbarId, String title) {
        Toolbar toolbar = activity.findViewById(toolbarId);
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(activity.getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
    }

    public static void showToastLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showToastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static ProgressDialog showProgress(AppCompatActivity activity, String title, String msg) {
        return progress(activity, title, msg, false);
    }

    public static ProgressDialog showCancelableDialog(AppCompatActivity activity, String title, String msg) {
        return progress(activity, title, msg, true);
    }

    private static ProgressDialog progress(AppCompatActivity activity, String title, String msg, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            dialog.show();
        }
        return dialog;
    }

    public static void dismissProgress(AppCompatActivity activity, ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing() && !activity.isDestroyed()) {
            dialog.dismiss();
        }
    }

    public static void saveKeyValuePref(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static String retrievePrefValue(SharedPreferences prefs, String key, String def) {
        return prefs.getString(key, def);
    }

    public static String convertToString(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static void clearET(EditText editText) {
        editText.setText("");
    }

    public static void setFocus(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    public static String getDeviceUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static void stopScreenShot(AppCompatActivity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    public static String removeWhiteSpaces(String value) {
        return value == null ? "" : value.replaceAll("\\s+", "");
    }

    public static void loadImageThumbNoReload(AppCompatActivity activity, String url, ImageView view) {
        if (!activity.isDestroyed()) {
            Glide.with(activity).load(url).thumbnail(0.1f).into(view);
        }
    }

    public static void loadImageNoReloadWithPH(AppCompatActivity activity, String url, ImageView view, int placeholderRes) {
        if (!activity.isDestroyed()) {
            Glide.with(activity).load(url).placeholder(placeholderRes).error(placeholderRes).into(view);
        }
    }

    public static int getScreenOrientation(AppCompatActivity activity) {
        return activity.getResources().getConfiguration().orientation;
    }

    /** Asks for a rating; Rate opens this package's store page. */
    public static void rateAppAlert(final AppCompatActivity activity, String msg) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(msg)
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    }
                })
                .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                    }
                })
                .show();
    }
}
