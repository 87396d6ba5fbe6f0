/*
 * Holds the views of one IMS summary row and copies four variables into three texts and one
 * button's visibility on each binding pass. Each setter stores its value and requests a rebind, so
 * setting all four in a row leads to one executeBindings. No LiveData is watched.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;
import com.dalveno.generic.dto.ImsSummaryDTO;

/**
 * Binding of res/layout/ims_summary_item.xml, written by hand in place of the data-binding
 * compiler's output; registered in DataBinderMapper.
 */
public class ImsSummaryItemBinding extends ViewDataBinding {

    public final Button btnAction;
    public final LinearLayout layoutMarket;
    public final LinearLayout llBrandVolumes;
    public final TextView titleView;
    public final TextView distributorsView;
    public final TextView usersView;

    /**
     * Defaults to false, so the action button stays hidden until setActionsEnabled(true).
     */
    private boolean mActionsEnabled;
    private String mDistributors;
    private ImsSummaryDTO mItem;
    private String mUsers;

    protected ImsSummaryItemBinding(View root) {
        // Zero observable slots; changes reach the views only through the setters.
        super(null, root, 0);
        btnAction = root.findViewById(R.id.btn_action);
        layoutMarket = root.findViewById(R.id.layout_market);
        llBrandVolumes = root.findViewById(R.id.ll_brand_volumes);
        titleView = root.findViewById(R.id.title_view);
        distributorsView = root.findViewById(R.id.distributors_view);
        usersView = root.findViewById(R.id.users_view);
        invalidateAll();
    }

    public static ImsSummaryItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.ims_summary_item, parent, attachToParent);
    }

    /**
     * Inflates with no parent, so the root's layout parameters are not resolved against a
     * container and the view is not attached.
     */
    public static ImsSummaryItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ImsSummaryItemBinding bind(View root) {
        return new ImsSummaryItemBinding(root);
    }

    public void setActionsEnabled(boolean actionsEnabled) {
        mActionsEnabled = actionsEnabled;
        requestRebind();
    }

    public void setDistributors(String distributors) {
        mDistributors = distributors;
        requestRebind();
    }

    public void setItem(ImsSummaryDTO item) {
        mItem = item;
        requestRebind();
    }

    public void setUsers(String users) {
        mUsers = users;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        usersView.setText(mUsers);
        // The title is whatever the DTO's toString returns; a null item clears it.
        titleView.setText(mItem == null ? null : mItem.toString());
        // Fills the ims_distributors string resource with the list text as its format argument;
        // null clears the view instead of formatting "null".
        distributorsView.setText(mDistributors == null ? null : getRoot().getContext().getString(R.string.ims_distributors, mDistributors));
        // layoutMarket and llBrandVolumes are not set here, so their content comes only from
        // direct use of those fields.
        btnAction.setVisibility(mActionsEnabled ? View.VISIBLE : View.GONE);
    }
}
