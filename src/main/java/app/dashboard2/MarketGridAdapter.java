/*
 * Shows comment rows in a grid, labelling each with the market level whose id matches the row key,
 * from a map that setData supplies along with the rows. A matched cell shows the row value as a
 * tooltip, and a plain click triggers the long click that shows it.
 */
package app.dashboard2;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.TooltipCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.SolnoToDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.model2.KeyValueEntity;

import app.databinding.DashboardMarketGridItemBinding;

public class MarketGridAdapter extends RecyclerView.Adapter<MarketGridAdapter.MarketViewHolder> {
    private List<KeyValueEntity> items;
    private Map<Long, SolnoToDTO> marketLevels;
    private Context context;

    public MarketGridAdapter(Context context) {
        this.items = new ArrayList<>();
        this.marketLevels = new HashMap<>();
        this.context = context;
    }

    @NonNull
    @Override
    public MarketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DashboardMarketGridItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.dashboard_market_grid_item, parent, false);
        return new MarketViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MarketViewHolder holder, int position) {
        KeyValueEntity item = this.items.get(position);
        holder.binding.executePendingBindings();

        // Holders are recycled, so the name, tooltip and click listener left by a previous row are
        // cleared first; otherwise a row with no matching level would keep another market's label.
        holder.binding.setSolnoToName(null);
        TooltipCompat.setTooltipText(holder.binding.container, null);
        holder.binding.container.setOnClickListener(null);
        String solnoToId = item.getKey();
        if (solnoToId != null) {
            // The key must be a decimal long string, as loadMarketMap builds them; any other text
            // makes Long.valueOf throw NumberFormatException.
            SolnoToDTO solnoTo = this.marketLevels.get(Long.valueOf(solnoToId));
            if (solnoTo != null) {
                String solnoToName = solnoTo.getSolnoToName();
                holder.binding.setSolnoToName(solnoToName);

                // View.setTooltipText exists from API 26; older releases go through TooltipCompat
                // for the same effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    holder.binding.container.setTooltipText(item.getValue());
                } else {
                    TooltipCompat.setTooltipText(holder.binding.container, item.getValue());
                }
                // performLongClick shows the tooltip just set, so a tap behaves like a long press.
                holder.binding.container.setOnClickListener(view -> holder.binding.container.performLongClick());
            }
        }

        // Set for every row, matched or not.
        holder.binding.setValue(item.getValue());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the caller's list and map rather than copies; a null list becomes empty, and
     * notifyDataSetChanged rebinds every visible cell.
     */
    public void setData(List<KeyValueEntity> items, Map<Long, SolnoToDTO> solnoToMap) {
        this.items = items;
        this.marketLevels = solnoToMap;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public static class MarketViewHolder extends RecyclerView.ViewHolder {
        DashboardMarketGridItemBinding binding;

        public MarketViewHolder(DashboardMarketGridItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
