/*
 * Inflates or wraps one tour plan row and exposes its five text views. It has no variables or
 * observable slots, and executeBindings is empty, so every text on the row must be set directly on
 * these fields by the code that holds the binding.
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
 * Binding of layout dashboard_v3_todays_pjp_item: one plan (PJP) row of today's tour plan.
 */
public class TodaysPjpItemBinding extends ViewDataBinding {

    public final TextView tvMarket;
    public final TextView tvDistributor;
    public final TextView tvTourType;
    public final TextView tvWorkWith;
    public final TextView tvComment;

    protected TodaysPjpItemBinding(View root) {
        super(null, root, 0);
        tvMarket = root.findViewById(R.id.tv_market);
        tvDistributor = root.findViewById(R.id.tv_distributor);
        tvTourType = root.findViewById(R.id.tv_tour_type);
        tvWorkWith = root.findViewById(R.id.tv_work_with);
        tvComment = root.findViewById(R.id.tv_comment);
        invalidateAll();
    }

    public static TodaysPjpItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // When attach is true the row is added to parent at once; a RecyclerView item must be
        // inflated with false, because the RecyclerView adds its rows itself.
        return DataBindingUtil.inflate(inflater, R.layout.dashboard_v3_todays_pjp_item, parent, attach);
    }

    public static TodaysPjpItemBinding bind(View root) {
        return new TodaysPjpItemBinding(root);
    }

    @Override
    protected void executeBindings() {
    }
}
