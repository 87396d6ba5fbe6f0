/*
 * Gives typed access to the recycler view of the asset list layout and binds no values.
 * executeBindings therefore has nothing to apply, and callers configure recyclerView themselves.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dalveno.gazi.R;

/**
 * Binding of res/layout/asset_list.xml, written by hand in place of the data-binding
 * compiler's output; registered in DataBinderMapper.
 */
public class AssetListBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    protected AssetListBinding(View root) {
        super(null, root, 0);
        recyclerView = root.findViewById(R.id.recycler_view);
        invalidateAll();
    }

    /**
     * attachToParent true adds the inflated root to parent at once. With false, parent only
     * supplies layout parameters.
     */
    public static AssetListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.asset_list, parent, attachToParent);
    }

    /**
     * With no parent, the root gets no parent layout parameters and stays detached until the
     * caller adds it.
     */
    public static AssetListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AssetListBinding bind(View root) {
        return new AssetListBinding(root);
    }

    @Override
    protected void executeBindings() {
    }
}
