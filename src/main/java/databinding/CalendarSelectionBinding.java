/*
 * Finds a frame container and a label view of the calendar selection layout, and binds only the
 * label text. setLabel stores the text and requests a rebind, and executeBindings copies it into
 * labelView. What goes into the container is left to callers.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;

/**
 * Binding of res/layout/calendar_selection_layout.xml, written by hand in place of the data-binding
 * compiler's output; registered in DataBinderMapper.
 */
public class CalendarSelectionBinding extends ViewDataBinding {

    public final FrameLayout container;
    public final TextView labelView;

    private String mLabel;

    protected CalendarSelectionBinding(View root) {
        super(null, root, 0);
        container = root.findViewById(R.id.container);
        labelView = root.findViewById(R.id.label_view);
        invalidateAll();
    }

    public static CalendarSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.calendar_selection_layout,
                parent, attachToParent);
    }

    public static CalendarSelectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CalendarSelectionBinding bind(View root) {
        return new CalendarSelectionBinding(root);
    }

    public void setLabel(String label) {
        mLabel = label;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The constructor's invalidateAll runs this once before any setLabel, so the label is
        // empty until it gets text. A later null label clears it again.
        labelView.setText(mLabel);
    }
}
