/*
 * Wraps the included product layout and exposes its add button and its list container. It holds no
 * variables, so executeBindings is empty, and the code that holds the binding fills the container
 * and handles clicks.
 */
package y1;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;

/**
 * Binding of the included res/layout/include_product.xml.
 */
public class IncludeProductBinding extends ViewDataBinding {

    public final Button addButton;
    public final LinearLayout listContainer;

    protected IncludeProductBinding(View root) {
        super(null, root, 0);
        addButton = root.findViewById(R.id.add_button);
        listContainer = root.findViewById(R.id.list_container);
        invalidateAll();
    }

    public static IncludeProductBinding bind(View root) {
        return new IncludeProductBinding(root);
    }

    @Override
    protected void executeBindings() {
    }
}
