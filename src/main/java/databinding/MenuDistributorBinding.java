/*
 * Binds one entry of the distributor menu list. The title string is the only variable and fills
 * the title view; the icon and lock icon are left for the holding code to set through their
 * fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;

/**
 * Binding of res/layout/listitem_menu_distributor.xml, written by hand in place of the data-binding
 * compiler's output; registered in DataBinderMapper.
 */
public class MenuDistributorBinding extends ViewDataBinding {

    public final ImageView icon;
    public final ImageView lockIcon;
    public final TextView title;

    /**
     * Null until setTitle runs, so the first pass shows an empty title.
     */
    private String mTitle;

    protected MenuDistributorBinding(View root) {
        super(null, root, 0);
        icon = root.findViewById(R.id.icon);
        lockIcon = root.findViewById(R.id.lock_icon);
        title = root.findViewById(R.id.title);
        invalidateAll();
    }

    public static MenuDistributorBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.listitem_menu_distributor,
                parent, attachToParent);
    }

    public static MenuDistributorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MenuDistributorBinding bind(View root) {
        return new MenuDistributorBinding(root);
    }

    /**
     * The new title reaches the view on the next pass, not here; executePendingBindings applies it
     * at once.
     */
    public void setTitle(String title) {
        mTitle = title;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        title.setText(mTitle);
    }
}
