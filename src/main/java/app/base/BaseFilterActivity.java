package app.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.dalveno.gazi.R;

import base.BaseActivity;

/**
 * Base of the list filter screens: a list screen starts one for a result with its filter's extras,
 * the screen shows them, and its Apply button hands the chosen filter back through
 * {@link #applyFilter()} (under the same extra keys) and closes. After the base hooks have run,
 * initData, populateViews and updateFragment run in that order.
 */
public abstract class BaseFilterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        populateViews();
        updateFragment();
        Button apply = new Button(this);
        apply.setText(R.string.label_apply);
        apply.setOnClickListener(view -> applyFilter());
        ((ViewGroup) findViewById(android.R.id.content)).addView(apply, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Sets up what the views show, e.g. the options of a spinner. */
    protected void initData() {
    }

    /** Fills the views from the data and the filter read from the extras. */
    protected void populateViews() {
    }

    /** Hands the filter to the screen's fragments, e.g. the date range. */
    protected void updateFragment() {
        setupFragments();
    }

    /** The same step under the name some filter screens give it. */
    protected void setupFragments() {
    }

    /** Returns the chosen filter as the result and finishes. */
    protected abstract void applyFilter();
}
