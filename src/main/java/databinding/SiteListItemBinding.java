/*
 * Binds one site card of a list from a single Site, whose name and address fill two texts. The
 * image, date row, distance and the edit and select buttons are left to the holding code through
 * their fields. setSite stores the site and requests a rebind, so the texts change on the next
 * binding pass, and a null site clears both.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.model2.Site;
import com.dalveno.gazi.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Binding of res/layout/site_list_item.xml, written by hand in place of the data-binding
 * compiler's output; registered in DataBinderMapper.
 */
public class SiteListItemBinding extends ViewDataBinding {

    public final ImageView btnEdit;
    public final ImageView btnSelect;
    public final MaterialCardView cardView;
    public final ImageView ivImage;
    public final LinearLayout layoutDate;
    public final TextView tvDate;
    public final TextView tvDistance;
    public final TextView tvName;
    public final TextView tvAddress;

    /**
     * Held by reference and not observed. Changes made to the same Site object appear only after
     * something requests another rebind.
     */
    private Site mSite;

    protected SiteListItemBinding(View root) {
        super(null, root, 0);
        btnEdit = root.findViewById(R.id.btn_edit);
        btnSelect = root.findViewById(R.id.btn_select);
        cardView = root.findViewById(R.id.card_view);
        ivImage = root.findViewById(R.id.iv_image);
        layoutDate = root.findViewById(R.id.layout_date);
        tvDate = root.findViewById(R.id.tv_date);
        tvDistance = root.findViewById(R.id.tv_distance);
        tvName = root.findViewById(R.id.tv_name);
        tvAddress = root.findViewById(R.id.tv_address);
        invalidateAll();
    }

    public static SiteListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.site_list_item, parent, attachToParent);
    }

    public static SiteListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SiteListItemBinding bind(View root) {
        return new SiteListItemBinding(root);
    }

    /**
     * In a RecyclerView bind step, follow this with executePendingBindings so the card shows the
     * new site before it is drawn.
     */
    public void setSite(Site site) {
        mSite = site;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // A separate null check on each text keeps a null site from throwing, and both views then
        // show empty text.
        tvName.setText(mSite == null ? null : mSite.getName());
        tvAddress.setText(mSite == null ? null : mSite.getAddress());
    }
}
