/*
 * Exposes the from-date and to-date text views of a date-range include. Their text is written from
 * outside, as MovementListFilterFragmentBinding does when it rebinds, and this class binds nothing
 * itself.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;

/**
 * Binding of the included res/layout/include_date_range.xml.
 */
public class IncludeDateRangeBinding extends ViewDataBinding {

    public final TextView fromDateView;
    public final TextView toDateView;

    protected IncludeDateRangeBinding(View root) {
        super(null, root, 0);
        fromDateView = root.findViewById(R.id.from_date_view);
        toDateView = root.findViewById(R.id.to_date_view);
        invalidateAll();
    }

    public static IncludeDateRangeBinding bind(View root) {
        return new IncludeDateRangeBinding(root);
    }

    @Override
    protected void executeBindings() {
    }
}
