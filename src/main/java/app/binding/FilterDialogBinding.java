package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalveno.gazi.R;

/**
 * Binding of layout dashboard_v2_filter_dialog_fragment: the legacy dashboard's filter sheet with
 * its cancel / apply buttons.
 */
public class FilterDialogBinding extends ViewDataBinding {

    public final ActionButtonsBinding actionButtons;

    protected FilterDialogBinding(View root) {
        super(null, root, 0);
        actionButtons = new ActionButtonsBinding(root.findViewById(R.id.action_buttons));
        invalidateAll();
    }

    public static FilterDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.dashboard_v2_filter_dialog_fragment, parent, attach);
    }

    public static FilterDialogBinding bind(View root) {
        return new FilterDialogBinding(root);
    }

    @Override
    protected void executeBindings() {
    }

    /** The sheet's button row. */
    public static class ActionButtonsBinding {
        private final View root;
        public final Button cancelButton;
        public final Button applyButton;

        ActionButtonsBinding(View root) {
            this.root = root;
            cancelButton = root.findViewById(R.id.cancel_button);
            applyButton = root.findViewById(R.id.apply_button);
        }

        public View getRoot() {
            return root;
        }
    }
}
