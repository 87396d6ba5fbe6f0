/*
 * Lists today's route plans in a RecyclerView and opens a plan when its row is tapped.
 * onBindViewHolder labels each row as holiday, weekend, both, or a work day with its market and
 * time range, writing the result into data-binding variables, and openZaltaRo picks the
 * destination from the user's secondary route plan permissions. setTourPlans replaces the whole
 * list and redraws every row.
 */
package app.dashboard3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.core.MarketFormatter;
import app.core.PermissionChecker;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.ZaltaRoDetailDTO;
import com.dalveno.generic.ui.customer.CustomerListActivity;

import java.util.ArrayList;
import java.util.List;

import app.model.Permission;

import app.visit2.DateUtils;

import app.databinding.TodaysRouteItemBinding;

public class TodaysRouteAdapter extends RecyclerView.Adapter<TodaysRouteAdapter.TodaysRouteViewHolder> {

    /**
     * Never null after construction or setTourPlans; title numbers come from positions in this
     * list.
     */
    private List<ZaltaRoDetailDTO> tourPlans;
    /**
     * Must be an Activity for taps to do anything, since openZaltaRo checks for one before
     * starting an activity or finding the navigation host.
     */
    private Context context;

    public TodaysRouteAdapter(Context context) {
        this.tourPlans = new ArrayList<>();
        this.context = context;
    }

    @Override
    public TodaysRouteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TodaysRouteItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.dashboard_v3_todays_route_item, parent, false);
        return new TodaysRouteViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(TodaysRouteViewHolder holder, int position) {
        ZaltaRoDetailDTO zaltaRo = tourPlans.get(position);
        String planName;
        // All three flags are reset first because holders are reused; only the work-day branch
        // turns them back on.
        holder.binding.setShowDetailsOption(false);
        holder.binding.setIsWorkDay(false);
        holder.binding.setShowTimeRange(false);
        // The Boolean flags may be null, and null counts as false; holiday and weekend together
        // are tested first, giving both labels joined by a comma.
        if (zaltaRo.getIsHoliday() != null && zaltaRo.getIsHoliday()
                && zaltaRo.getIsWeekend() != null && zaltaRo.getIsWeekend()) {
            planName = String.format("%s, %s", context.getString(R.string.tour_plan_holiday), context.getString(R.string.tour_plan_weekend));
        } else if (zaltaRo.getIsHoliday() != null && zaltaRo.getIsHoliday()) {
            planName = context.getString(R.string.tour_plan_holiday);
        } else if (zaltaRo.getIsWeekend() != null && zaltaRo.getIsWeekend()) {
            planName = context.getString(R.string.tour_plan_weekend);
        } else {
            holder.binding.setIsWorkDay(true);
            // The details option and time range show only when the user has neither secondary
            // route plan permission; with either one they stay hidden.
            holder.binding.setShowDetailsOption(!PermissionChecker.hasPermission(context, Permission.VIEW_DATE_WISE_SECONDARY_ROUTE_PLAN)
                    && !PermissionChecker.hasPermission(context, Permission.VIEW_DAY_WISE_SECONDARY_ROUTE_PLAN));
            holder.binding.setShowTimeRange(!PermissionChecker.hasPermission(context, Permission.VIEW_DATE_WISE_SECONDARY_ROUTE_PLAN)
                    && !PermissionChecker.hasPermission(context, Permission.VIEW_DAY_WISE_SECONDARY_ROUTE_PLAN));
            planName = MarketFormatter.formatLevelAndName(zaltaRo.getMarket());
            // Null times stay null; otherwise the string is parsed and reformatted as a time by
            // DateUtils.
            String startTime = (zaltaRo.getStartTime() != null)
                    ? DateUtils.formatTime(DateUtils.parseDate(zaltaRo.getStartTime())) : null;
            String endTime = (zaltaRo.getEndTime() != null)
                    ? DateUtils.formatTime(DateUtils.parseDate(zaltaRo.getEndTime())) : null;
            holder.binding.setStartTime(startTime);
            holder.binding.setEndTime(endTime);
        }
        // Numbers rows from one, e.g. position 0 yields "1. " followed by the plan name.
        holder.binding.setTitle((position + 1) + ". " + planName);
        holder.binding.setZaltaRo(zaltaRo);
        // Applies the variables set above immediately instead of on the next frame, so the reused
        // row never shows the previous item.
        holder.binding.executePendingBindings();
        // A new listener on each bind captures this row's plan, replacing the one from the item
        // the holder showed before.
        holder.itemView.setOnClickListener(view -> openZaltaRo(zaltaRo, view));
    }

    private void openZaltaRo(ZaltaRoDetailDTO zaltaRo, View view) {
        if (context instanceof Activity) {
            // With a secondary route plan permission the market's customer list opens instead of the task details
            if (PermissionChecker.hasPermission(context, Permission.VIEW_DATE_WISE_SECONDARY_ROUTE_PLAN) ||
                    PermissionChecker.hasPermission(context, Permission.VIEW_DAY_WISE_SECONDARY_ROUTE_PLAN)) {
                Intent intent = new Intent(context, CustomerListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("MARKET_KEY", zaltaRo.getMarket());
                bundle.putBoolean("FROM_TODAYS_TASK", true);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                // Without either permission the plan itself is passed as FRAGMENT_DATA_HOLDER to
                // the task details destination of the activity's nav host.
                int navViewId = R.id.dest_todays_task_details;
                Bundle bundle = new Bundle();
                bundle.putSerializable("FRAGMENT_DATA_HOLDER", zaltaRo);
                View navHostFragment = ((Activity) context).findViewById(R.id.my_nav_host_fragment);
                Navigation.findNavController(navHostFragment).navigate(navViewId, bundle);
            }
        }
    }

    /**
     * Kept by reference; null becomes an empty list so the adapter shows no rows.
     */
    public void setTourPlans(List<ZaltaRoDetailDTO> tourPlans) {
        this.tourPlans = tourPlans;
        if (tourPlans == null) {
            this.tourPlans = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.tourPlans.size();
    }

    public class TodaysRouteViewHolder extends RecyclerView.ViewHolder {
        TodaysRouteItemBinding binding;

        public TodaysRouteViewHolder(TodaysRouteItemBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
