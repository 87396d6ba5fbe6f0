package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.sales.target.MainViewModel;
import app.sales.target.SalesTargetViewModel;
import com.dalveno.gazi.R;

/**
 * Binding of res/layout/sales_target_fragment.xml, written by hand in place of the data-binding
 * compiler's output; registered in DataBinderMapper.
 */
public class SalesTargetBinding extends ViewDataBinding {

    public final LinearLayout layoutTargets;
    public final TextView tvTotal;
    public final TextView tvEmpty;

    private boolean mIsEmpty;
    private MainViewModel mMainViewModel;
    private SalesTargetViewModel mViewModel;

    protected SalesTargetBinding(View root) {
        super(null, root, 0);
        layoutTargets = root.findViewById(R.id.layout_targets);
        tvTotal = root.findViewById(R.id.tv_total);
        tvEmpty = root.findViewById(R.id.tv_empty);
        invalidateAll();
    }

    public static SalesTargetBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.sales_target_fragment,
                parent, attachToParent);
    }

    public static SalesTargetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SalesTargetBinding bind(View root) {
        return new SalesTargetBinding(root);
    }

    public void setIsEmpty(boolean isEmpty) {
        mIsEmpty = isEmpty;
        requestRebind();
    }

    public void setMainViewModel(MainViewModel mainViewModel) {
        mMainViewModel = mainViewModel;
        requestRebind();
    }

    public void setViewModel(SalesTargetViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        tvEmpty.setVisibility(mIsEmpty ? View.VISIBLE : View.GONE);
        layoutTargets.setVisibility(mIsEmpty ? View.GONE : View.VISIBLE);
    }
}
