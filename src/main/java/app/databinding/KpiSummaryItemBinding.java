/*
 * Holds the two text views of one KPI tile and copies the title and value variables into them on
 * each binding pass. Each setter stores its string and requests a rebind, so both texts are
 * written together in the next pass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;

/**
 * Binding of layout dashboard_v3_kpi_summary_item: one KPI tile (title and value).
 */
public class KpiSummaryItemBinding extends ViewDataBinding {

    public final TextView titleView;
    public final TextView valueView;
    /**
     * Null until set, and a null value clears the view's text.
     */
    private String title;
    private String value;

    protected KpiSummaryItemBinding(View root) {
        // Zero observable slots; the tile changes only through setTitle and setValue.
        super(null, root, 0);
        titleView = root.findViewById(R.id.title_view);
        valueView = root.findViewById(R.id.value_view);
        invalidateAll();
    }

    public static KpiSummaryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.dashboard_v3_kpi_summary_item, parent, attach);
    }

    public static KpiSummaryItemBinding bind(View root) {
        return new KpiSummaryItemBinding(root);
    }

    public void setTitle(String title) {
        this.title = title;
        requestRebind();
    }

    public String getTitle() {
        return title;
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
        // Both texts are rewritten on every pass, even when only one variable changed.
        titleView.setText(title);
        valueView.setText(value);
    }
}
