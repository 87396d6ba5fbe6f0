/*
 * Single-method callback that receives one boolean through onChanged.
 */
package app.core;

public interface BooleanCallback {
    void onChanged(boolean value);
}
