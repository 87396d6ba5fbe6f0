package app.toolbar;

import android.graphics.drawable.Drawable;

/**
 * Passes indicator changes from the base delegate to the activity's action bar, built from the
 * delegate that activity.H().a() returns.
 */
class ToggleDelegate extends BaseToggleDelegate {

    private final androidx.appcompat.app.d_2 activity;

    ToggleDelegate(androidx.appcompat.app.d_2 activity, ToggleConfig config) {
        super(activity.H().a(), config);
        this.activity = activity;
    }

    @Override
    protected void setIndicatorIcon(Drawable drawable, int descriptionRes) {
        androidx.appcompat.app.a_2 actionBar = activity.I();
        // A null drawable only calls v(false), so H().b is never given a null icon.
        if (drawable == null) {
            actionBar.v(false);
        } else {
            actionBar.v(true);
            activity.H().b(drawable, descriptionRes);
        }
    }

    @Override
    protected void setIndicatorDescription(CharSequence description) {
        activity.I().C(description);
    }
}
