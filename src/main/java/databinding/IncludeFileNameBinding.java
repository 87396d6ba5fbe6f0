/*
 * Wraps the single file-name text input of an included block. It has no variables and writes
 * nothing, so the input's text is set from outside, as FileLayoutBinding does in its own
 * executeBindings.
 */
package databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;

/**
 * Binding of the included res/layout/include_file_name.xml.
 */
public class IncludeFileNameBinding extends ViewDataBinding {

    public final EditText fileNameInput;

    protected IncludeFileNameBinding(View root) {
        super(null, root, 0);
        fileNameInput = root.findViewById(R.id.file_name_input);
        invalidateAll();
    }

    public static IncludeFileNameBinding bind(View root) {
        return new IncludeFileNameBinding(root);
    }

    @Override
    protected void executeBindings() {
    }
}
