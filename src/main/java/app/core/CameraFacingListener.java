/*
 * Callback for being told whether the front or back camera should now be used.
 */
package app.core;

public interface CameraFacingListener {
    void onCameraFacingChanged(boolean useFrontCamera);
}
