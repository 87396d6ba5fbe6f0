/*
 * Shows retailer type items in a grid, each cell bound to its item with the count written as text.
 * setItems replaces the whole list and redraws every cell through applyItems.
 */
package app.dashboard2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.DashboardRetailerTypeGridItemBinding;

public class RetailerTypeAdapter
        extends RecyclerView.Adapter<RetailerTypeAdapter.RetailerTypeViewHolder> {

    private List<RetailerTypeItem> items;
    private List<RetailerTypeItem> pendingItems;
    private Context context;

    public RetailerTypeAdapter(Context context) {
        this.items = new ArrayList<>();
        this.pendingItems = new ArrayList<>();
        this.context = context;
    }

    /**
     * A null list becomes an empty one, so getItemCount and onBindViewHolder never see null; the
     * caller's list is kept, not copied.
     */
    private void applyItems(List<RetailerTypeItem> items) {
        this.items = items;
        if (items == null) {
            this.items = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RetailerTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DashboardRetailerTypeGridItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.dashboard_retailer_type_grid_item,
                parent,
                false);
        return new RetailerTypeViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RetailerTypeViewHolder holder, int position) {
        RetailerTypeItem item = this.items.get(position);
        holder.binding.setItem(item);
        holder.binding.executePendingBindings();

        // Set after executePendingBindings has flushed the item binding, so this text is in place
        // when the bind returns.
        holder.binding.textCount.setText(String.valueOf(item.getCount()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<RetailerTypeItem> items) {
        // pendingItems gets the list, or a fresh empty list for null; the same argument, null
        // included, then goes to applyItems, which makes its own empty list, so for null input the
        // two fields hold different empty lists.
        this.pendingItems = items;
        if (items == null) {
            this.pendingItems = new ArrayList<>();
        }
        applyItems(items);
    }

    public static class RetailerTypeViewHolder extends RecyclerView.ViewHolder {
        DashboardRetailerTypeGridItemBinding binding;

        public RetailerTypeViewHolder(DashboardRetailerTypeGridItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
