package app.toolbar;

import android.graphics.drawable.Drawable;

/**
 * Passes indicator changes from the base delegate to the activity's action bar, built from the
 * themed context that activity.getDrawerToggleDelegate() returns.
 */
class ToggleDelegate extends BaseToggleDelegate {

    private final androidx.appcompat.app.AppCompatActivity activity;

    ToggleDelegate(androidx.appcompat.app.AppCompatActivity activity, ToggleConfig config) {
        super(activity.getDrawerToggleDelegate().getActionBarThemedContext(), config);
        this.activity = activity;
    }

    @Override
    protected void setIndicatorIcon(Drawable drawable, int descriptionRes) {
        androidx.appcompat.app.ActionBar actionBar = activity.getSupportActionBar();
        // A null drawable only calls setDisplayHomeAsUpEnabled(false), so setActionBarUpIndicator is never given a null icon.
        if (drawable == null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        } else {
            actionBar.setDisplayHomeAsUpEnabled(true);
            activity.getDrawerToggleDelegate().setActionBarUpIndicator(drawable, descriptionRes);
        }
    }

    @Override
    protected void setIndicatorDescription(CharSequence description) {
        activity.getSupportActionBar().setHomeActionContentDescription(description);
    }
}
