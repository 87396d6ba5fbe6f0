/*
 * Binds one target row: an optional market name, an optional title, and the target and achievement
 * amounts. Setters store values and request a rebind; executeBindings hides the market and title
 * views when they have no text and formats both amounts into their label strings.
 */
package binding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.visit2.AmountFormatter;
import com.dalveno.gazi.R;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.ProductDTO;

/**
 * Binding of res/layout/target_list_item.xml, written by hand in place of the data-binding
 * compiler's output; registered in DataBinderMapper.
 */
public class TargetListItemBinding extends ViewDataBinding {

    public final TextView tvMarket;
    public final TextView titleView;
    public final TextView tvTarget;
    public final TextView tvAchievement;

    /**
     * Held as Double, so a row can be bound without an achievement value.
     */
    private Double mAchievement;
    private MarketDTO mMarket;
    private ProductDTO mProduct;
    private Double mTarget;
    private String mTitle;

    protected TargetListItemBinding(View root) {
        // No binding component and no observed fields, so only the setters bring changes.
        super(null, root, 0);
        tvMarket = root.findViewById(R.id.tv_market);
        titleView = root.findViewById(R.id.title_view);
        tvTarget = root.findViewById(R.id.tv_target);
        tvAchievement = root.findViewById(R.id.tv_achievement);
        // Requests a first pass so an unset row starts with market and title hidden.
        invalidateAll();
    }

    public static TargetListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // DataBindingUtil inflates the layout and returns the binding registered for it.
        return DataBindingUtil.inflate(inflater, R.layout.target_list_item, parent, attachToParent);
    }

    public static TargetListItemBinding inflate(LayoutInflater inflater) {
        // No parent: nothing is attached and the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    public static TargetListItemBinding bind(View root) {
        return new TargetListItemBinding(root);
    }

    public void setAchievement(Double achievement) {
        mAchievement = achievement;
        requestRebind();
    }

    public void setMarket(MarketDTO market) {
        mMarket = market;
        requestRebind();
    }

    public void setProduct(ProductDTO product) {
        mProduct = product;
        requestRebind();
    }

    public void setTarget(Double target) {
        mTarget = target;
        requestRebind();
    }

    public void setTitle(String title) {
        mTitle = title;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // A missing market or a null name both give null, which hides the market view.
        String market = mMarket == null ? null : mMarket.getMarketName();
        tvMarket.setText(market);
        // Only null hides the view; an empty name still leaves it visible but blank.
        tvMarket.setVisibility(market == null ? View.GONE : View.VISIBLE);
        // a row names a product (line) instead of a market: the title, else the product's name
        String title = mTitle != null ? mTitle : mProduct == null ? null : mProduct.getName();
        titleView.setText(title);
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        // The root view's context gives the resources for the two label formats.
        Context context = getRoot().getContext();
        // The formatted target is put into the label_target_value format, so the label text
        // decides how it reads.
        tvTarget.setText(context.getString(R.string.label_target_value,
                AmountFormatter.format(mTarget)));
        tvAchievement.setText(context.getString(R.string.label_achievement_value,
                AmountFormatter.format(mAchievement)));
    }
}
