package model;

import android.content.Intent;

/**
 * One entry of the distributor menu ({@link app.distributor.MenuAdapter}): its title and icon
 * resources, the Intent a tap starts (for a result when a request code is given) and whether it is
 * locked, i.e. shown greyed out and not tappable.
 */
public class MenuItem {
    private final int titleRes;
    private final int iconRes;
    private final Intent intent;
    private final Integer requestCode;
    private final boolean locked;

    public MenuItem(int titleRes, int iconRes, Intent intent, Integer requestCode, boolean locked) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.intent = intent;
        this.requestCode = requestCode;
        this.locked = locked;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Intent getIntent() {
        return intent;
    }

    public Integer getRequestCode() {
        return requestCode;
    }

    public boolean isLocked() {
        return locked;
    }
}
