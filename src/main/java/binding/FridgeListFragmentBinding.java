/*
 * Holds the two views of the fridge list layout, an add button and a recycler view, found by id
 * once in the constructor, and a view model reference. inflate uses DataBindingUtil, which
 * inflates the layout and returns the binding registered for it; bind wraps an inflated view.
 * executeBindings writes nothing, so the screen drives both views itself.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dalveno.gazi.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import viewmodel.FridgeListViewModel;

/**
 * Binding of res/layout/fridge_list_fragment.xml, written by hand in place of the data-binding
 * compiler's output; registered in DataBinderMapper.
 */
public class FridgeListFragmentBinding extends ViewDataBinding {

    public final FloatingActionButton addButton;
    public final RecyclerView recyclerView;

    private FridgeListViewModel mViewModel;

    protected FridgeListFragmentBinding(View root) {
        // No binding component and no observed fields, so no value is watched.
        super(null, root, 0);
        addButton = root.findViewById(R.id.add_button);
        recyclerView = root.findViewById(R.id.recycler_view);
        invalidateAll();
    }

    public static FridgeListFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fridge_list_fragment,
                parent, attachToParent);
    }

    public static FridgeListFragmentBinding inflate(LayoutInflater inflater) {
        // No parent: the root is neither attached nor given parent layout params.
        return inflate(inflater, null, false);
    }

    public static FridgeListFragmentBinding bind(View root) {
        return new FridgeListFragmentBinding(root);
    }

    public void setViewModel(FridgeListViewModel viewModel) {
        mViewModel = viewModel;
        // Schedules a pass that, with the empty executeBindings, changes no view.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
    }
}
