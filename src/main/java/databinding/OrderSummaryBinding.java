/*
 * Shows an order-summary row: the users and distributors strings go into their text views, and an
 * expanded flag opens or folds the brand-wise container. The strings are written exactly as given,
 * with no formatting here, so the caller decides their content. executeBindings does not fill the
 * containers or set up the action button; those are left to code holding the fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;
import com.dalveno.generic.dto.OrderSummaryDTO;

/**
 * Binding of res/layout/order_summary.xml, written by hand in place of the data-binding
 * compiler's output; registered in DataBinderMapper.
 */
public class OrderSummaryBinding extends ViewDataBinding {

    public final Button actionView;
    public final LinearLayout brandWiseContainer;
    public final LinearLayout marketView;
    public final TextView distributorsView;
    public final TextView usersView;

    private String mDistributors;
    /**
     * False by default, so a new row starts collapsed with the brand-wise container gone.
     */
    private boolean mExpanded;
    private OrderSummaryDTO mSummary;
    private String mUsers;

    protected OrderSummaryBinding(View root) {
        super(null, root, 0);
        actionView = root.findViewById(R.id.action_view);
        brandWiseContainer = root.findViewById(R.id.brand_wise_container);
        marketView = root.findViewById(R.id.market_view);
        distributorsView = root.findViewById(R.id.distributors_view);
        usersView = root.findViewById(R.id.users_view);
        invalidateAll();
    }

    public static OrderSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.order_summary, parent, attachToParent);
    }

    public static OrderSummaryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OrderSummaryBinding bind(View root) {
        return new OrderSummaryBinding(root);
    }

    public void setDistributors(String distributors) {
        mDistributors = distributors;
        requestRebind();
    }

    /**
     * Toggling only flips the container's visibility and leaves its children in place. Reopening
     * therefore shows the same contents without rebuilding them.
     */
    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
        requestRebind();
    }

    public void setSummary(OrderSummaryDTO summary) {
        mSummary = summary;
        requestRebind();
    }

    public void setUsers(String users) {
        mUsers = users;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Null strings show as empty text rather than failing.
        usersView.setText(mUsers);
        distributorsView.setText(mDistributors);
        // collapsed rows show only the people; the brand-wise volumes open with the row
        brandWiseContainer.setVisibility(mExpanded ? View.VISIBLE : View.GONE);
    }
}
