/*
 * Binds the demand add list's title row. The binding exposes no views and holds no variables, so
 * executeBindings does nothing.
 */
package y1;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;

/**
 * Binding of res/layout/demand_add_list_title.xml, written by hand in place of the data-binding
 * compiler's output; registered in DataBinderMapper.
 */
public class DemandAddListTitleBinding extends ViewDataBinding {

    protected DemandAddListTitleBinding(View root) {
        super(null, root, 0);
        // invalidateAll marks the binding dirty, so the first pending pass runs executeBindings.
        invalidateAll();
    }

    public static DemandAddListTitleBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.demand_add_list_title,
                parent, attachToParent);
    }

    public static DemandAddListTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DemandAddListTitleBinding bind(View root) {
        return new DemandAddListTitleBinding(root);
    }

    /**
     * No variables are held, so there is nothing to write.
     */
    @Override
    protected void executeBindings() {
    }
}
