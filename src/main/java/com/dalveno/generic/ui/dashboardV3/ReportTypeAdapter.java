package com.dalveno.generic.ui.dashboardV3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;

import java.util.ArrayList;
import java.util.List;

import app.dashboard3.MenuColorScheme;
import app.menu.MenuItem2;

/**
 * The dashboard's quick-action grid: one tile per entry of DashboardMenu (the modules the user may
 * open). A tile opens its navigation destination in the host's nav graph, or starts its Activity,
 * with the entry's extras. Tiles take the menu colours in turn; disabled entries are dimmed and do
 * nothing.
 */
public class ReportTypeAdapter extends RecyclerView.Adapter<ReportTypeAdapter.ReportTypeViewHolder> {

    private final Context context;
    private final List<MenuItem2> items;

    public ReportTypeAdapter(Context context, List<MenuItem2> items) {
        this.context = context;
        this.items = items == null ? new ArrayList<>() : items;
    }

    @NonNull
    @Override
    public ReportTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dashboard_v3_quick_action_item, parent, false);
        return new ReportTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReportTypeViewHolder holder, int position) {
        MenuItem2 item = items.get(position);
        MenuColorScheme colors = MenuColorScheme.findByPosition(position % MenuColorScheme.TOTAL_COLORS);
        if (colors == null) colors = MenuColorScheme.YELLOW;
        holder.icon.setImageResource(item.getIconRes());
        holder.icon.setColorFilter(ContextCompat.getColor(context, colors.getIconColorCode()));
        holder.icon.setBackgroundTintList(ColorStateList.valueOf(
                ContextCompat.getColor(context, colors.getBackgroundColorCode())));
        holder.title.setText(item.getTitle(context));
        holder.itemView.setAlpha(item.isEnabled() ? 1f : 0.5f);
        // Holders are recycled, so the listener is always set again (or cleared).
        if (item.isEnabled() && (item.getDestinationId() != 0 || item.getActivityClass() != null)) {
            holder.itemView.setOnClickListener(v -> open(item));
        } else {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** A destination wins over an Activity when an entry has both. */
    private void open(MenuItem2 item) {
        Bundle extras = item.getExtras();
        if (item.getDestinationId() != 0) {
            if (!(context instanceof Activity)) return;
            View navHost = ((Activity) context).findViewById(R.id.my_nav_host_fragment);
            if (navHost == null) return;
            NavController navController = Navigation.findNavController(navHost);
            // A destination the graph does not hold (yet) would throw: say so instead.
            if (navController.getGraph().findNode(item.getDestinationId()) == null) {
                Toast.makeText(context, R.string.dashboard_v3_screen_unavailable, Toast.LENGTH_SHORT).show();
                return;
            }
            navController.navigate(item.getDestinationId(), extras);
        } else {
            Intent intent = new Intent(context, item.getActivityClass());
            if (extras != null) {
                intent.putExtras(extras);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    static class ReportTypeViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        ReportTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.quick_action_icon);
            title = itemView.findViewById(R.id.quick_action_title);
        }
    }
}
