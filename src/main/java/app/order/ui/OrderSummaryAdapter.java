/*
 * Shows order summaries in a RecyclerView, one data-bound row per summary. The adapter keeps its
 * own copy of the list, the two click listeners and one expanded flag shared by all rows. Changing
 * the list or the flag rebinds every row. Each holder binds its summary, wires the market and
 * action views to the listeners passed at bind time, and fills in text for users and distributors
 * plus one inflated row per brand volume.
 */
package app.order.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.OrderSummaryDTO;

import java.util.ArrayList;
import java.util.List;

import app.visit2.StringUtils2;

import databinding.BrandWiseSummaryItemBinding;
import databinding.OrderSummaryBinding;

public class OrderSummaryAdapter extends RecyclerView.Adapter<OrderSummaryAdapter.SummaryViewHolder> {

    /**
     * setSummaries copies elements into this list and does not keep the caller's list, so later
     * changes to that list do not reach the adapter.
     */
    private final List<OrderSummaryDTO> summaries = new ArrayList<>();
    private MarketClickListener markerListener;
    private ActionClickListener actionListener;
    private boolean expanded;

    @Override
    public SummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OrderSummaryBinding binding = OrderSummaryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SummaryViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(SummaryViewHolder holder, int position) {
        OrderSummaryDTO currentItem = this.summaries.get(position);
        // Listeners are passed as they are at bind time. A listener set later reaches a row only
        // when that row is bound again.
        holder.bind(currentItem, this.markerListener, this.actionListener, this.expanded);
    }

    @Override
    public int getItemCount() {
        return this.summaries.size();
    }

    // Setters
    public void setActionListener(ActionClickListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setMarketListener(MarketClickListener markerListener) {
        this.markerListener = markerListener;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // One flag covers all rows, so every row is rebound.
        this.notifyDataSetChanged();
    }

    public void setSummaries(List<OrderSummaryDTO> summaries) {
        this.summaries.clear();
        // A null list leaves the adapter empty.
        if (summaries != null) this.summaries.addAll(summaries);
        this.notifyDataSetChanged();
    }

    public interface MarketClickListener {
        void onMarketClick(Long itemId);
    }

    public interface ActionClickListener {
        void onActionClick();
    }

    static class SummaryViewHolder extends RecyclerView.ViewHolder {
        private final OrderSummaryBinding binding;

        public SummaryViewHolder(OrderSummaryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private static void handleMarketClick(OrderSummaryDTO item, MarketClickListener listener, View view) {
            if (item != null && listener != null) {
                // Only the market id is passed on. With no item or no listener, the click is
                // ignored.
                listener.onMarketClick(item.getMarketId());
            }
        }

        private static void handleActionClick(ActionClickListener listener, View view) {
            if (listener != null) {
                listener.onActionClick();
            }
        }

        /**
         * Joins distributor names into one string. A null list clears the distributor text.
         */
        private void bindDistributors(List<OrderSummaryDTO.DistributorDTO> distributorDTOS) {
            if (distributorDTOS != null) {
                List<StringBuilder> items = new ArrayList<>();
                for (OrderSummaryDTO.DistributorDTO item : distributorDTOS) {
                    // Each distributor contributes only its name; StringUtils2.join merges them
                    // into one string.
                    items.add(new StringBuilder().append(item.getDistributorName()));
                }
                String tmp = StringUtils2.join(items);
                binding.setDistributors(tmp);
            } else {
                binding.setDistributors(null);
            }
        }

        private void bindBrandWiseVolumes(List<OrderSummaryDTO.BrandWiseVolumeDTO> listVolumeDTO) {
            // Holders are recycled, so brand rows from the previous bind must be removed first, or
            // they would pile up under the new ones.
            this.binding.brandWiseContainer.removeAllViews();
            if (StringUtils2.isNotEmpty(listVolumeDTO)) {
                for (int i = 0; i < listVolumeDTO.size(); i++) {
                    OrderSummaryDTO.BrandWiseVolumeDTO tmp = listVolumeDTO.get(i);
                    if (tmp != null) {
                        // Each brand row is inflated without a parent and then added to
                        // brandWiseContainer.
                        BrandWiseSummaryItemBinding tmpBinding = DataBindingUtil.inflate(LayoutInflater.from(this.itemView.getContext()), R.layout.afm_brand_wise_summary_list_item, null, false);
                        tmpBinding.setVolume(tmp);
                        binding.brandWiseContainer.addView(tmpBinding.getRoot());
                        // The divider shows under every brand except the one at the last index.
                        // With 3 volumes, indices 0 and 1 get a divider and index 2 does not. If
                        // the last entry is null, the row before it still keeps a divider.
                        tmpBinding.setShowDivider(i != listVolumeDTO.size() - 1);
                    }
                }
            }
        }

        private void bindUsers(List<OrderSummaryDTO.UserDTO> userDTOS) {
            if (userDTOS != null) {
                List<StringBuilder> items = new ArrayList<>();
                for (OrderSummaryDTO.UserDTO item : userDTOS) {
                    // Each user becomes role, " : ", then name, so role R and name N give "R : N".
                    items.add(new StringBuilder().append(item.getRoleName()).append(" : ").append(item.getUserName()));
                }
                String tmp = StringUtils2.join(items);
                binding.setUsers(tmp);
            } else {
                binding.setUsers(null);
            }
        }

        public void bind(OrderSummaryDTO listItem, MarketClickListener marketListener, ActionClickListener actionListener, boolean expanded) {
            binding.setSummary(listItem);
            binding.setExpanded(expanded);
            // Click handlers are set even when the summary is null; handleMarketClick then ignores
            // the click.
            binding.marketView.setOnClickListener((View view) -> handleMarketClick(listItem, marketListener, view));
            binding.actionView.setOnClickListener((View view) -> handleActionClick(actionListener, view));
            if (listItem != null) {
                bindUsers(listItem.getUsers());
                bindDistributors(listItem.getDistributors());
                bindBrandWiseVolumes(listItem.getBrandWiseVolumes());
            }
        }
    }
}
