/*
 * Tells the user that GPS location is off, with the app name formatted into the message, and
 * closes the screen once OK is tapped.
 */
package com.dalveno.generic.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dalveno.gazi.R;

public class BlankActivity extends AppCompatActivity {

    private void dismissAndFinish(DialogInterface dialog, int which){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("BlankActivity", "Activity onCreate()");
        try {
            // The dialog is cancelable, so back or an outside tap closes only the dialog and
            // leaves this empty screen open; only OK finishes the activity.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_title_warning)
                    .setMessage(String.format(getResources().getString(R.string.location_gps_turned_off),
                            getResources().getString(R.string.app_name)))
                    .setCancelable(true)
                    .setPositiveButton(R.string.action_dialog_ok, (dialog, which) -> {
                        dismissAndFinish(dialog, which);
                    })
                    .create().show();
        } catch (Exception ex) {
            // Any failure while building or showing the dialog is printed and swallowed, and the
            // screen stays open with no dialog.
            ex.printStackTrace();
        }
    }
}
