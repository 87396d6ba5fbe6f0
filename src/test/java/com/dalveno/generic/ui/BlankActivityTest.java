/*
 * Builds BlankActivity through its full setup and takes the latest dialog shown. The test checks
 * that the message contains the app name and taps the positive button. It then idles the main
 * looper so the click's handling runs, and expects the activity to be finishing.
 */
package com.dalveno.generic.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.dalveno.gazi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The GPS-off warning that the location service starts (job 1.17; the start itself is in
 * LocationMonitoringServiceTest): it names the app, and Ok closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class BlankActivityTest {

    @Test
    public void warnsThatGpsIsOffUntilOk() {
        BlankActivity activity = Robolectric.buildActivity(BlankActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String message = ProgramStartTest.dialogText();
        // Prints the dialog's collected text to the test output.
        System.out.println("[BlankActivity dialog]" + message);
        assertTrue(message.contains(activity.getString(R.string.app_name)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's handling is posted to the main looper, so idling it is needed before
        // isFinishing can become true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
