/*
 * Exposes the from-date and to-date buttons of a date-buttons include, found once in the root
 * given to bind. Nothing here sets their text, so callers fill and wire both buttons themselves.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;

/**
 * Binding of the included
 * res/layout/include_date_buttons.xml.
 */
public class IncludeDateButtonsBinding extends ViewDataBinding {

    public final Button fromDateButton;
    public final Button toDateButton;

    protected IncludeDateButtonsBinding(View root) {
        super(null, root, 0);
        fromDateButton = root.findViewById(R.id.from_date_button);
        toDateButton = root.findViewById(R.id.to_date_button);
        invalidateAll();
    }

    public static IncludeDateButtonsBinding bind(View root) {
        return new IncludeDateButtonsBinding(root);
    }

    @Override
    protected void executeBindings() {
    }
}
