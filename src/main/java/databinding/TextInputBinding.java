package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;

/**
 * Binding of res/layout/text_input_layout.xml, written by hand in place of the data-binding
 * compiler's output; registered in DataBinderMapper.
 */
public class TextInputBinding extends ViewDataBinding {

    public final EditText valueInput;
    public final TextView labelView;

    private String mLabel;
    private String mValue;

    protected TextInputBinding(View root) {
        super(null, root, 0);
        valueInput = root.findViewById(R.id.value_input);
        labelView = root.findViewById(R.id.label_view);
        invalidateAll();
    }

    public static TextInputBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.text_input_layout,
                parent, attachToParent);
    }

    public static TextInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TextInputBinding bind(View root) {
        return new TextInputBinding(root);
    }

    public void setLabel(String label) {
        mLabel = label;
        requestRebind();
    }

    public void setValue(String value) {
        mValue = value;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        labelView.setText(mLabel);
        // As the data-binding text adapter does: unchanged text is not set again, which would tell
        // the text watchers of a change.
        if (!android.text.TextUtils.equals(mValue == null ? "" : mValue, valueInput.getText())) valueInput.setText(mValue);
    }
}
