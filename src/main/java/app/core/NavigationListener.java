package app.core;

import androidx.annotation.NonNull;

/**
 * The launcher screen as seen by {@link PermissionHelper}: told when the permission check is done
 * (so it can route to login or home) or when the user chose to leave the app.
 */
public interface NavigationListener {

    /** The user declined to go on without the permissions the app asks for; close the app. */
    void exitApp();

    /** Permissions are handled (granted or not); the launcher may now check the session and route. */
    void onSessionChecked();

    /** The activity's permission result, forwarded to the helper. */
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
