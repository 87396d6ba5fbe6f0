/*
 * Finds the yes and no radio buttons, their group and a label view of the boolean input layout,
 * and binds only the label text. setLabel stores the text and requests a rebind, and
 * executeBindings copies it into labelView. Which button is checked is not bound here; callers
 * read and set it through radioGroup or the buttons.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;

/**
 * Binding of res/layout/boolean_input_layout.xml, written by hand in place of the data-binding
 * compiler's output; registered in DataBinderMapper.
 */
public class BooleanInputBinding extends ViewDataBinding {

    public final RadioButton noButton;
    public final RadioGroup radioGroup;
    public final RadioButton yesButton;
    public final TextView labelView;

    private String mLabel;

    protected BooleanInputBinding(View root) {
        super(null, root, 0);
        noButton = root.findViewById(R.id.no_button);
        radioGroup = root.findViewById(R.id.radio_group);
        yesButton = root.findViewById(R.id.yes_button);
        labelView = root.findViewById(R.id.label_view);
        invalidateAll();
    }

    public static BooleanInputBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.boolean_input_layout,
                parent, attachToParent);
    }

    public static BooleanInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BooleanInputBinding bind(View root) {
        return new BooleanInputBinding(root);
    }

    public void setLabel(String label) {
        mLabel = label;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Before any setLabel call, the rebind started by the constructor writes null here, which
        // clears any text the layout gave the label.
        labelView.setText(mLabel);
    }
}
