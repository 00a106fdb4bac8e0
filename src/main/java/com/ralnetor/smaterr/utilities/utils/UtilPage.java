package com.ralnetor.smaterr.utilities.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnetor.smaterr.R;

/** Dialog shown when unpaid users open paid content. */
public class UtilPage {

    public static void showNotificationDialog(AppCompatActivity activity) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage("This content needs a paid plan. Please upgrade to continue.")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                    }
                })
                .show();
    }
}
