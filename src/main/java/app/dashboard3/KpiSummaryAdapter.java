/*
 * Shows a list of KPI items in a RecyclerView, one data-binding row per item carrying its title
 * and value. Callers replace the whole list through setKpiItems, which redraws every row;
 * onCreateViewHolder inflates a row and onBindViewHolder fills it from that list.
 */
package app.dashboard3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.KpiSummaryItemBinding;

public class KpiSummaryAdapter extends RecyclerView.Adapter<KpiSummaryAdapter.KpiSummaryViewHolder> {

    private List<KpiItem> kpiItems;
    private Context context;

    public KpiSummaryAdapter(Context context) {
        this.kpiItems = new ArrayList<>();
        this.context = context;
    }

    @Override
    public KpiSummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        KpiSummaryItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.dashboard_v3_kpi_summary_item, parent, false);
        return new KpiSummaryViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(KpiSummaryViewHolder holder, int position) {
        // Position comes from RecyclerView and stays below getItemCount, so it indexes the current
        // list directly.
        KpiItem kpiItem = kpiItems.get(position);
        holder.binding.setTitle(kpiItem.getTitle());
        holder.binding.setValue(kpiItem.getValue());
    }

    public void setKpiItems(List<KpiItem> kpiItems) {
        // The caller's list is kept by reference, not copied; a null list becomes an empty one so
        // getItemCount returns zero instead of failing.
        this.kpiItems = kpiItems;
        if (kpiItems == null) {
            this.kpiItems = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.kpiItems.size();
    }

    public static class KpiSummaryViewHolder extends RecyclerView.ViewHolder {
        KpiSummaryItemBinding binding;

        public KpiSummaryViewHolder(KpiSummaryItemBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }

}
