/*
 * Finds the scan button, serial input and two text views of the barcode scan layout, and binds a
 * label and a value text. setLabel and setValue each store their string and request a rebind.
 * executeBindings then copies both strings into labelView and valueView, while the button and the
 * input are wired up by callers.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;

/**
 * Binding of res/layout/barcode_scan_layout.xml, written by hand in place of the data-binding
 * compiler's output; registered in DataBinderMapper.
 */
public class BarcodeScanBinding extends ViewDataBinding {

    public final Button scanButton;
    public final EditText serialInput;
    public final TextView labelView;
    public final TextView valueView;

    private String mLabel;
    private String mValue;

    protected BarcodeScanBinding(View root) {
        // invalidateAll runs right after the lookups, so the first rebind writes the still-null
        // label and value.
        super(null, root, 0);
        scanButton = root.findViewById(R.id.scan_button);
        serialInput = root.findViewById(R.id.serial_input);
        labelView = root.findViewById(R.id.label_view);
        valueView = root.findViewById(R.id.value_view);
        invalidateAll();
    }

    public static BarcodeScanBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.barcode_scan_layout,
                parent, attachToParent);
    }

    public static BarcodeScanBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BarcodeScanBinding bind(View root) {
        return new BarcodeScanBinding(root);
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
        // Both texts are set on every rebind, so a null label or value clears that view instead of
        // keeping its old text.
        labelView.setText(mLabel);
        valueView.setText(mValue);
    }
}
