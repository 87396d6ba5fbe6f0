/*
 * Wraps the included date layout and exposes its date text view. The manage screen's binding
 * writes the text, so this binding's own executeBindings does nothing.
 */
package y1;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;

/**
 * Binding of the included res/layout/include_date.xml.
 */
public class IncludeDateBinding extends ViewDataBinding {

    public final TextView date;

    protected IncludeDateBinding(View root) {
        super(null, root, 0);
        date = root.findViewById(R.id.date);
        invalidateAll();
    }

    public static IncludeDateBinding bind(View root) {
        return new IncludeDateBinding(root);
    }

    @Override
    protected void executeBindings() {
    }
}
