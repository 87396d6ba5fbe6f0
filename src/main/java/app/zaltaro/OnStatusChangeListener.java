package app.zaltaro;

/**
 * Listener notified when a status flag changes
 */
public interface OnStatusChangeListener {
    /**
     * Change status
     *
     * @param status status
     */
    void onStatusChanged(boolean status);
}
