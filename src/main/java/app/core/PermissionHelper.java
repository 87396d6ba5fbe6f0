package app.core;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalveno.gazi.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Asks, at app start, for the runtime permissions the app works with (location for check-in,
 * attendance and tracking; camera for photos; notifications for update and notice alerts) and
 * then tells the launcher to go on. Only permissions the app's manifest declares are requested.
 * A denial does not block the app: the user is told which features need the permission and may
 * go on or leave the app.
 */
public class PermissionHelper {

    private static final String TAG = "PermissionHelper";
    /** Request code of the start-up permission request. */
    public static final int REQUEST_CODE = 1001;

    private final NavigationListener listener;
    private boolean handled;

    public PermissionHelper(NavigationListener listener) {
        this.listener = listener;
    }

    /**
     * Requests the missing permissions, or calls {@link NavigationListener#onSessionChecked()} at
     * once when nothing is missing.
     */
    public void attach(Activity activity) {
        handled = false;
        String[] missing = missingPermissions(activity);
        if (missing.length == 0) {
            finish();
            return;
        }
        ActivityCompat.requestPermissions(activity, missing, REQUEST_CODE);
    }

    /**
     * Handles the answer to the start-up request. All granted: go on. Any denied: explain, then go
     * on (Continue) or close the app (Exit).
     */
    public void handlePermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        boolean allGranted = grantResults != null && grantResults.length > 0;
        if (grantResults != null) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
        }
        if (allGranted || activity.isFinishing()) {
            finish();
            return;
        }
        Log.w(TAG, "Denied: " + Arrays.toString(permissions));
        new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_denied_title)
                .setMessage(R.string.permission_denied_message)
                .setCancelable(false)
                .setPositiveButton(R.string.permission_continue, (dialog, which) -> finish())
                .setNegativeButton(R.string.permission_exit, (dialog, which) -> listener.exitApp())
                .show();
    }

    private void finish() {
        // The launcher routes once, however many times the result arrives.
        if (handled) {
            return;
        }
        handled = true;
        listener.onSessionChecked();
    }

    /** The wanted permissions that the manifest declares and that are not granted yet. */
    static String[] missingPermissions(Activity activity) {
        List<String> wanted = new ArrayList<>(Arrays.asList(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA));
        if (Build.VERSION.SDK_INT >= 33) {
            wanted.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        Set<String> declared = declaredPermissions(activity);
        List<String> missing = new ArrayList<>();
        for (String permission : wanted) {
            if (declared.contains(permission)
                    && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    private static Set<String> declaredPermissions(Activity activity) {
        Set<String> declared = new HashSet<>();
        try {
            PackageInfo info = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                declared.addAll(Arrays.asList(info.requestedPermissions));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "Own package not found", e);
        }
        return declared;
    }
}
