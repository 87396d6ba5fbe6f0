/*
 * Gives the pending-customer list screen typed access to its RecyclerView and stores a
 * CustomerListViewModel. executeBindings writes nothing, so the list's adapter and layout manager
 * are set by the holding code through recyclerView.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dalveno.gazi.R;
import viewmodel.CustomerListViewModel;

/**
 * Binding of res/layout/pending_customer_list_fragment.xml, written by hand in place of the data-
 * binding compiler's output; registered in DataBinderMapper.
 */
public class PendingCustomerListFragmentBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    private CustomerListViewModel mViewModel;

    protected PendingCustomerListFragmentBinding(View root) {
        super(null, root, 0);
        // recycler_view must exist in the layout, otherwise this field is null and any caller that
        // touches it fails.
        recyclerView = root.findViewById(R.id.recycler_view);
        invalidateAll();
    }

    public static PendingCustomerListFragmentBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.pending_customer_list_fragment,
                parent, attachToParent);
    }

    public static PendingCustomerListFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PendingCustomerListFragmentBinding bind(View root) {
        return new PendingCustomerListFragmentBinding(root);
    }

    public void setViewModel(CustomerListViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
    }
}
