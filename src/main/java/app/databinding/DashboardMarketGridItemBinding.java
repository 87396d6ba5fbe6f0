/*
 * Binds one tile of the market-level grid. A level name and its value are set through setters and
 * copied into two text views when the binding runs.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;

/**
 * Binding of layout dashboard_market_grid_item: one market level with its shop count (legacy
 * dashboard).
 */
public class DashboardMarketGridItemBinding extends ViewDataBinding {

    public final LinearLayout container;
    public final TextView textName;
    public final TextView textValue;
    /**
     * Both strings are shown as given, with no formatting here, and a null shows empty text.
     */
    private String solnoToName;
    private String value;

    protected DashboardMarketGridItemBinding(View root) {
        super(null, root, 0);
        container = root.findViewById(R.id.container);
        textName = root.findViewById(R.id.text_name);
        textValue = root.findViewById(R.id.text_value);
        invalidateAll();
    }

    public static DashboardMarketGridItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.dashboard_market_grid_item, parent, attach);
    }

    public static DashboardMarketGridItemBinding bind(View root) {
        return new DashboardMarketGridItemBinding(root);
    }

    /**
     * Each setter stores its value and schedules a rebind, so the text views change only when
     * executeBindings runs. The getters return the stored value, which may not be on screen yet.
     */
    public void setSolnoToName(String solnoToName) {
        this.solnoToName = solnoToName;
        requestRebind();
    }

    public String getSolnoToName() {
        return solnoToName;
    }

    public void setValue(String value) {
        this.value = value;
        requestRebind();
    }

    public String getValue() {
        return value;
    }

    @Override
    protected void executeBindings() {
        textName.setText(solnoToName);
        textValue.setText(value);
    }
}
