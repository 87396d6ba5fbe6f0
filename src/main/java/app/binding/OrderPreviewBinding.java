/*
 * Gives the order preview dialog direct access to its four buttons, four container layouts and
 * four amount text views, each found once in the root. setViewModel only stores the
 * FenroBexViewModel and asks for a rebind, and executeBindings writes nothing. Whatever these
 * views show, the amounts included, is therefore set by the code that holds this binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.order3.FenroBexViewModel;
import com.dalveno.gazi.R;

/**
 * Binding of res/layout/akij_order_preview_dialog_fragment.xml, written by hand in place of the
 * data-binding compiler's output; registered in DataBinderMapper.
 */
public class OrderPreviewBinding extends ViewDataBinding {

    public final Button btnCancel;
    public final Button btnDashboard;
    public final Button btnShare;
    public final Button btnSubmit;
    public final LinearLayout layoutDashboard;
    public final LinearLayout layoutItems;
    public final LinearLayout layoutShare;
    public final LinearLayout layoutSubmitActions;
    public final TextView tvDiscount;
    public final TextView tvSubTotal;
    public final TextView tvTotal;
    public final TextView tvVat;

    private FenroBexViewModel mViewModel;

    protected OrderPreviewBinding(View root) {
        // Zero observation slots: the stored view model is never watched, so its changes reach no
        // view through this class.
        super(null, root, 0);
        btnCancel = root.findViewById(R.id.btn_cancel);
        btnDashboard = root.findViewById(R.id.btn_dashboard);
        btnShare = root.findViewById(R.id.btn_share);
        btnSubmit = root.findViewById(R.id.btn_submit);
        layoutDashboard = root.findViewById(R.id.layout_dashboard);
        layoutItems = root.findViewById(R.id.layout_items);
        layoutShare = root.findViewById(R.id.layout_share);
        layoutSubmitActions = root.findViewById(R.id.layout_submit_actions);
        tvDiscount = root.findViewById(R.id.tv_discount);
        tvSubTotal = root.findViewById(R.id.tv_sub_total);
        tvTotal = root.findViewById(R.id.tv_total);
        tvVat = root.findViewById(R.id.tv_vat);
        invalidateAll();
    }

    public static OrderPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // DataBindingUtil.inflate is generic, so the binding it returns for this layout is typed
        // as OrderPreviewBinding here without a cast. With attachToParent false, the view is
        // created but not added to parent.
        return DataBindingUtil.inflate(inflater, R.layout.akij_order_preview_dialog_fragment,
                parent, attachToParent);
    }

    public static OrderPreviewBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attach, the form used when no container is at hand.
        return inflate(inflater, null, false);
    }

    public static OrderPreviewBinding bind(View root) {
        return new OrderPreviewBinding(root);
    }

    public void setViewModel(FenroBexViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
    }
}
