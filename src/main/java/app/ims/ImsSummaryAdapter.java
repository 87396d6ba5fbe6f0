/*
 * RecyclerView adapter that shows IMS summary rows: each row binds its DTO, a role-and-name list
 * of users, a list of distributor names, and one inflated child view per brand volume. It keeps
 * its own copy of the items, and replacing the items or the actions-enabled flag redraws every
 * row. Taps on the market area report the row's market id, and taps on the action button report
 * the whole row, to listeners that may be unset.
 */
package app.ims;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.ImsSummaryDTO;

import java.util.ArrayList;
import java.util.List;

import app.visit2.StringUtils2;

import app.databinding.BrandWiseImsSummaryItemBinding;
import app.databinding.ImsSummaryItemBinding;

public class ImsSummaryAdapter extends RecyclerView.Adapter<ImsSummaryAdapter.SummaryViewHolder> {
    /**
     * A private copy that setItems refills, so later changes to the caller's list do not affect
     * what is shown.
     */
    private final List<ImsSummaryDTO> items = new ArrayList<>();
    private OnMarketClickListener listener;
    private OnActionClickListener clickListener;
    private boolean actionsEnabled;

    public void setOnMarketClickListener(OnMarketClickListener listener) {
        this.listener = listener;
    }

    public void setOnActionClickListener(OnActionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setActionsEnabled(boolean actionsEnabled) {
        this.actionsEnabled = actionsEnabled;
        // The flag is passed into every row at bind time, so all rows are rebound to pick it up.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SummaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ImsSummaryItemBinding binding = ImsSummaryItemBinding.inflate(inflater, parent, false);
        return new SummaryViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull SummaryViewHolder holder, int position) {
        ImsSummaryDTO item = items.get(position);
        holder.bind(item, listener, clickListener, actionsEnabled);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<ImsSummaryDTO> newItems) {
        items.clear();
        // A null list clears the adapter to show no rows.
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public interface OnMarketClickListener {
        void onMarketClick(Long marketId);
    }

    public interface OnActionClickListener {
        void onActionClick(ImsSummaryDTO item);
    }

    static class SummaryViewHolder extends RecyclerView.ViewHolder {
        private final ImsSummaryItemBinding binding;

        public SummaryViewHolder(@NonNull ImsSummaryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(ImsSummaryDTO item, OnMarketClickListener listener, OnActionClickListener clickListener, boolean actionsEnabled) {
            binding.setItem(item);
            binding.setActionsEnabled(actionsEnabled);
            // Listeners are read when the row is bound, so one set later reaches only rows bound
            // after that.
            binding.layoutMarket.setOnClickListener(view -> onMarketClick(item, listener, view));
            binding.btnAction.setOnClickListener(view -> onActionClick(item, clickListener, view));
            // With a null item the users, distributors and brand views keep what the recycled
            // holder showed before.
            if (item != null) {
                bindUsers(item.getUsers());
                bindDistributors(item.getDistributors());
                bindBrandVolumes(item.getBrandWiseVolumes());
            }
        }

        private static void onMarketClick(ImsSummaryDTO item, OnMarketClickListener listener, View view) {
            // The market callback needs both an item and a listener; with either missing the tap
            // does nothing.
            if (item != null && listener != null) {
                listener.onMarketClick(item.getMarketId());
            }
        }

        private static void onActionClick(ImsSummaryDTO item, OnActionClickListener clickListener, View view) {
            // Unlike the market tap, a null item is still passed on to the action listener.
            if (clickListener != null) {
                clickListener.onActionClick(item);
            }
        }

        private void bindUsers(List<ImsSummaryDTO.UserDto> list) {
            if (list != null) {
                List users = new ArrayList<>();
                for (ImsSummaryDTO.UserDto u : list) {
                    // Each user becomes one "role : name" entry, and StringUtils2.join then
                    // combines all the entries into a single string.
                    users.add(new StringBuilder().append(u.getRoleName()).append(" : ").append(u.getUserName()));
                }
                binding.setUsers(StringUtils2.join(users));
            } else {
                binding.setUsers(null);
            }
        }

        private void bindDistributors(List<ImsSummaryDTO.DistributorDto> list) {
            if (list != null) {
                List distributors = new ArrayList<>();
                for (ImsSummaryDTO.DistributorDto u : list) {
                    distributors.add(new StringBuilder().append(u.getDistributorName()));
                }
                binding.setDistributors(StringUtils2.join(distributors));
            } else {
                binding.setDistributors(null);
            }
        }

        private void bindBrandVolumes(List<ImsSummaryDTO.BrandVolumeDto> volumes) {
            // Child views are cleared first because recycled holders still carry the brand rows of
            // the previous item.
            binding.llBrandVolumes.removeAllViews();
            if (StringUtils2.isNotEmpty(volumes)) {
                for (int i = 0; i < volumes.size(); i++) {
                    ImsSummaryDTO.BrandVolumeDto volumeItem = volumes.get(i);
                    // Null volumes are skipped, but the index still counts them for the divider
                    // check.
                    if (volumeItem == null) {
                        continue;
                    }
                    // Inflated with no parent and not attached, then added by hand; a null parent
                    // means the child's layout params come from the LinearLayout when it is added.
                    BrandWiseImsSummaryItemBinding itemBinding = DataBindingUtil.inflate(
                            LayoutInflater.from(itemView.getContext()),
                            R.layout.brand_wise_ims_summary_list_item,
                            null,
                            false);
                    itemBinding.setItem(volumeItem);
                    binding.llBrandVolumes.addView(itemBinding.getRoot());
                    // Every row but the last in the list shows a divider; if the last entry is
                    // null, the last row that is drawn keeps its divider.
                    itemBinding.setShowDivider(!(i == volumes.size() - 1));
                }
            }
        }

    }
}
