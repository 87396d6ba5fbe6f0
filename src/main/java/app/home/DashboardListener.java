package app.home;

/**
 * Implemented by the activity that hosts the home dashboard (HomeActivity). The dashboard calls
 * {@link #refresh()} at the end of drawer ▸ Logout, once the device's push token has been dropped
 * on the server.
 */
public interface DashboardListener {

    /**
     * The user has logged out: the host clears the preferences (PrefsHelper.clearAll) and the
     * session (AuthSession.clearSession) and returns to the login screen, closing the home screens.
     */
    void refresh();

    /** The forced-update dialog's Install: the host opens the app's stored download link. */
    void installUpdate();
}
