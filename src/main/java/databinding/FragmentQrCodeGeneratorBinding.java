/*
 * Exposes the QR generator screen's views: two text inputs, two QR image views, and the generate
 * and save buttons. The binding holds no variables and executeBindings is empty, so it never
 * writes to these views. Reading the inputs and setting the images happen through the public
 * fields in the code that holds the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;

/**
 * Binding of res/layout/qr_code_generator_fragment.xml, written by hand in place of the data-
 * binding compiler's output; registered in DataBinderMapper.
 */
public class FragmentQrCodeGeneratorBinding extends ViewDataBinding {

    public final ImageView firstQrImage;
    public final EditText firstTextInput;
    public final Button generateButton;
    public final Button saveButton;
    public final ImageView secondQrImage;
    public final EditText secondTextInput;

    /**
     * A local field count of zero, as no observable value is watched by this binding.
     */
    protected FragmentQrCodeGeneratorBinding(View root) {
        super(null, root, 0);
        firstQrImage = root.findViewById(R.id.first_qr_image);
        firstTextInput = root.findViewById(R.id.first_text_input);
        generateButton = root.findViewById(R.id.generate_button);
        saveButton = root.findViewById(R.id.save_button);
        secondQrImage = root.findViewById(R.id.second_qr_image);
        secondTextInput = root.findViewById(R.id.second_text_input);
        invalidateAll();
    }

    public static FragmentQrCodeGeneratorBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.qr_code_generator_fragment,
                parent, attachToParent);
    }

    public static FragmentQrCodeGeneratorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentQrCodeGeneratorBinding bind(View root) {
        return new FragmentQrCodeGeneratorBinding(root);
    }

    /**
     * A binding pass writes nothing, so every view's content stays whatever the holding code last
     * set.
     */
    @Override
    protected void executeBindings() {
    }
}
