/*
 * Exposes two fixed int constants named for toolbar and popup styles.
 */
package app.toolbar;

public final class AppStyles {
    public static final int TOOLBAR_STYLE = 2131952903;
    public static final int POPUP_STYLE = 2131952904;
}
