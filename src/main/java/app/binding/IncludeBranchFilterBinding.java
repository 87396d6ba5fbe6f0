/*
 * Holds the one spinner of a branch-filter include. The site list filter dialog binds four copies
 * of it, each looked up in its own included root, and no data is bound here.
 */
package app.binding;

import android.view.View;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;

/**
 * Binding of the included res/layout/include_branch_filter.xml.
 */
public class IncludeBranchFilterBinding extends ViewDataBinding {

    public final Spinner spinner;

    protected IncludeBranchFilterBinding(View root) {
        super(null, root, 0);
        spinner = root.findViewById(R.id.spinner);
        invalidateAll();
    }

    public static IncludeBranchFilterBinding bind(View root) {
        return new IncludeBranchFilterBinding(root);
    }

    @Override
    protected void executeBindings() {
    }
}
