package app.menu;

import android.os.Bundle;

/**
 * A menu entry that starts an Activity. forSubordinates marks entries that act on the
 * subordinates' data rather than the user's own (pending approvals of the team).
 */
public class ActivityMenuItem extends MenuItem2 {

    private boolean forSubordinates;

    public ActivityMenuItem(String title, int iconRes, Class<?> activityClass) {
        super(title, iconRes, activityClass);
    }

    public ActivityMenuItem(String title, int iconRes, Class<?> activityClass, Bundle extras) {
        super(title, iconRes, activityClass, extras);
    }

    public boolean isForSubordinates() {
        return forSubordinates;
    }

    public void setForSubordinates(boolean forSubordinates) {
        this.forSubordinates = forSubordinates;
    }
}
