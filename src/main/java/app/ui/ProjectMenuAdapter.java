/*
 * Shows menu items in a RecyclerView, each row an icon and a title. Binding picks how the icon is
 * set, applies fixed colours and attaches at most one click action per row. Navigation to a
 * destination id in the host's graph takes precedence over starting an Activity, and a row with
 * neither is not clickable. For navigation rows the given context is cast to an Activity, so it
 * must be an Activity that contains my_nav_host_fragment.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.menu.MenuItem2;

public class ProjectMenuAdapter extends RecyclerView.Adapter<ProjectMenuAdapter.ProjectMenuViewHolder> {
    private final Context context;
    private final List<MenuItem2> items;

    public ProjectMenuAdapter(Context context, List<MenuItem2> items) {
        this.context = context;
        // A null list becomes an empty list. Otherwise the caller's list is held directly, so
        // changes to it need a notify call on this adapter.
        this.items = items == null ? new ArrayList<>() : items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ProjectMenuViewHolder holder, int position) {
        MenuItem2 item = items.get(position);
        // Null entries clear the holder and leave the row empty with no click action.
        if (item == null) {
            // Cancelling stops an earlier Picasso load from filling a recycled holder after it has
            // been cleared.
            Picasso.get().cancelRequest(holder.icon);
            holder.icon.setImageDrawable(null);
            holder.title.setText(null);
            holder.itemView.setClickable(false);
            holder.itemView.setOnClickListener(null);
            return;
        }
        // A resource icon is set directly. Any other icon is loaded through Picasso, with the menu
        // drawable as both placeholder and error image.
        if (item.isResourceIcon()) {
            holder.icon.setImageResource(item.getIconRes());
        } else {
            Picasso.get()
                    .load(item.getIconRes())
                    .placeholder(R.drawable.baseline_menu_black_24)
                    .error(R.drawable.baseline_menu_black_24)
                    .into(holder.icon);
        }
        holder.title.setText(item.getTitle(context));
        // Colours are set again on every bind because holders are recycled.
        applyHolderColors(holder);
        // A destination id of 0 means no navigation target, so the Activity class is checked next.
        if (item.getDestinationId() != 0) {
            holder.itemView.setClickable(true);
            holder.itemView.setOnClickListener(v -> {
                navigateToDestination(item, v);
            });
        } else if (item.getActivityClass() != null) {
            holder.itemView.setClickable(true);
            holder.itemView.setOnClickListener(v -> {
                launchItemActivity(item, v);
            });
        } else {
            // Clearing the listener stops a recycled holder from keeping the previous row's click
            // action.
            holder.itemView.setClickable(false);
            holder.itemView.setOnClickListener(null);
        }
    }

    @NonNull
    @Override
    public ProjectMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_project_menu_item, parent, false);
        return new ProjectMenuViewHolder(view);
    }

    /**
     * SRC_IN replaces the icon's colours with the tint but keeps its shape. The alpha is reset to
     * 1 in case a view kept a different value.
     */
    private void applyHolderColors(ProjectMenuViewHolder holder) {
        int iconTint = ContextCompat.getColor(context, R.color.colorBlack);
        int bgTint = ContextCompat.getColor(context, R.color.colorCustomerListButtonBackground);
        int textColor = ContextCompat.getColor(context, R.color.colorTextBlack);
        holder.icon.setColorFilter(iconTint, PorterDuff.Mode.SRC_IN);
        holder.icon.setBackgroundTintList(ColorStateList.valueOf(bgTint));
        holder.icon.setAlpha(1.0f);
        holder.title.setTextColor(textColor);
    }

    private void navigateToDestination(MenuItem2 item, View view) {
        Activity host = (Activity) context;
        // Navigation.findNavController throws IllegalStateException when that view has no
        // NavController.
        NavController controller = Navigation.findNavController(host.findViewById(R.id.my_nav_host_fragment));
        controller.navigate(item.getDestinationId(), item.getExtras());
    }

    private void launchItemActivity(MenuItem2 item, View view) {
        Class<?> target = item.getActivityClass();
        Bundle extras = item.getExtras();
        startItemActivity(target, extras);
    }

    /**
     * Does nothing for a null class. Any extras are copied into the intent before the activity
     * starts.
     */
    private void startItemActivity(Class<?> targetClass, Bundle extras) {
        if (targetClass == null) {
            return;
        }
        Intent intent = new Intent(context, targetClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /**
     * Looks up the icon and title views once per holder, so binding does no lookups.
     */
    static class ProjectMenuViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        ProjectMenuViewHolder(@NonNull View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.iv_project_menu_icon);
            this.title = itemView.findViewById(R.id.tv_project_menu_title);
        }
    }
}
