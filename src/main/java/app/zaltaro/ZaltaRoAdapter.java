/*
 * Shows tour plan days as RecyclerView rows bound to the todays_task_tour_plan_item layout. Each
 * bind picks the row title from the day's holiday and weekend flags. For a working day it instead
 * shows the formatted market, the start and end times and a details marker. Tapping a row opens
 * either the customer list for its market or the task details screen, depending on the two
 * secondary route plan view permissions.
 */
package app.zaltaro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.core.MarketFormatter;
import app.core.PermissionChecker;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.ZaltaRoDetailDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.customer.CustomerListActivity;

import java.util.ArrayList;
import java.util.List;

import app.menu.MenuItem2;
import app.model.Permission;

import app.visit2.DateUtils;

import app.binding.TodaysTaskZaltaRoItemBinding;

public class ZaltaRoAdapter extends RecyclerView.Adapter<ZaltaRoAdapter.ZaltaRoViewHolder> {
    /**
     * Never null, because setItems swaps a null list for an empty one; getItemCount and
     * onBindViewHolder rely on this.
     */
    private List<ZaltaRoDetailDTO> items = new ArrayList<>();
    private Context context;

    /**
     * Instantiate an instance of {@link ZaltaRoAdapter}
     *
     * @param context context
     */
    public ZaltaRoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Opens details of a market/route from tour plan
     *
     * @param item market tour plan item
     * @param view view
     */
    private void openDetail(ZaltaRoDetailDTO item, View view) {
        // When the context is not an Activity, taps do nothing.
        if (context instanceof Activity) {
            // With either view permission, the tap opens the customer list for the item's market.
            // With neither, it opens the details destination carrying the whole item.
            if (PermissionChecker.hasPermission(
                    context, Permission.VIEW_DATE_WISE_SECONDARY_ROUTE_PLAN)
                    || PermissionChecker.hasPermission(
                    context, Permission.VIEW_DAY_WISE_SECONDARY_ROUTE_PLAN)) {
                Intent intent = new Intent(context, CustomerListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("MARKET_KEY", item.getMarket());
                bundle.putBoolean("FROM_TODAYS_TASK", true);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("FRAGMENT_DATA_HOLDER", item);
                // The destination opens in home, which holds the nav host.
                HomeActivity.showFrom(context, new MenuItem2(R.string.todays_task_details_title, R.drawable.ic_calendar, R.id.dest_todays_task_details, bundle));
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ZaltaRoViewHolder holder, int position) {
        ZaltaRoDetailDTO item = items.get(position);
        // Holders are recycled, so the flags are cleared first. Otherwise a row reused from a
        // working day would keep its details and icon on a holiday.
        holder.binding.setShowTaskDetails(false);
        holder.binding.setIsWorkingDay(false);
        holder.binding.setShowTaskDetailsIcon(false);
        String market;
        // The Boolean flags are null-checked because unboxing null would throw. A day marked both
        // holiday and weekend gets both labels joined, e.g. the holiday text, a comma and a space,
        // then the weekend text.
        if (item.getIsHoliday() != null
                && item.getIsHoliday()
                && (item.getIsWeekend() != null && item.getIsWeekend())) {
            market =
                    String.format(
                            "%s, %s",
                            this.context.getString(R.string.tour_plan_holiday),
                            this.context.getString(R.string.tour_plan_weekend));

        } else if (item.getIsHoliday() != null && item.getIsHoliday()) {
            market = this.context.getString(R.string.tour_plan_holiday);
        } else if (item.getIsWeekend() != null && item.getIsWeekend()) {
            market = this.context.getString(R.string.tour_plan_weekend);
        } else {
            holder.binding.setIsWorkingDay(true);
            // Details and icon show only when the user holds neither permission, which is the same
            // case in which a tap opens the details screen instead of the customer list.
            holder.binding.setShowTaskDetails(
                    !PermissionChecker.hasPermission(
                            this.context, Permission.VIEW_DATE_WISE_SECONDARY_ROUTE_PLAN)
                            && !PermissionChecker.hasPermission(
                            this.context, Permission.VIEW_DAY_WISE_SECONDARY_ROUTE_PLAN));
            holder.binding.setShowTaskDetailsIcon(
                    !PermissionChecker.hasPermission(
                            this.context, Permission.VIEW_DATE_WISE_SECONDARY_ROUTE_PLAN)
                            && !PermissionChecker.hasPermission(
                            this.context, Permission.VIEW_DAY_WISE_SECONDARY_ROUTE_PLAN));
            market = MarketFormatter.formatLevelAndName(item.getMarket());
            // Times are parsed and reformatted for display; a missing time stays null.
            String startTime = item.getStartTime() != null ? DateUtils.formatTime(DateUtils.parseDate(item.getStartTime())) : null;
            String endTime = item.getEndTime() != null ? DateUtils.formatTime(DateUtils.parseDate(item.getEndTime())) : null;
            holder.binding.setStartTime(startTime);
            holder.binding.setEndTime(endTime);
        }
        holder.binding.setTitle(market);
        holder.binding.setZaltaRo(item);
        holder.binding.executePendingBindings();
        // The lambda captures this position's item, so each rebind replaces the listener with one
        // for the current item.
        holder.itemView.setOnClickListener(view -> openDetail(item, view));

    }

    @NonNull
    @Override
    public ZaltaRoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        TodaysTaskZaltaRoItemBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.todays_task_tour_plan_item, parent, false);
        return new ZaltaRoViewHolder(binding);
    }

    public void setItems(List<ZaltaRoDetailDTO> items) {
        this.items = items;
        if (this.items == null) this.items = new ArrayList<>();
        // This is a whole-list refresh, so every row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the inflated binding so that each bind can set variables without finding views again.
     */
    public class ZaltaRoViewHolder extends RecyclerView.ViewHolder {
        TodaysTaskZaltaRoItemBinding binding;

        public ZaltaRoViewHolder(TodaysTaskZaltaRoItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
