/*
 * Callback with a single method that receives a boolean visibility flag.
 */
package viewmodel;

public interface ToggleListener {
    void onResult(boolean visible);
}
