/*
 * Looks up the cancel and apply buttons of a button-bar include once, in the root passed to bind,
 * and exposes them as fields. executeBindings does nothing, so callers wire the clicks themselves.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;

/**
 * Binding of the included res/layout/include_button_bar.xml.
 */
public class IncludeButtonBarBinding extends ViewDataBinding {

    public final Button cancelButton;
    public final Button applyButton;

    protected IncludeButtonBarBinding(View root) {
        super(null, root, 0);
        cancelButton = root.findViewById(R.id.cancel_button);
        applyButton = root.findViewById(R.id.apply_button);
        invalidateAll();
    }

    public static IncludeButtonBarBinding bind(View root) {
        return new IncludeButtonBarBinding(root);
    }

    @Override
    protected void executeBindings() {
    }
}
