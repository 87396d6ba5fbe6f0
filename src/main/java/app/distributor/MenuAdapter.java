/*
 * Binds a list of MenuItem entries into rows that show an icon, a translated title and locked or
 * unlocked styling. Tapping an unlocked item that carries an intent opens it through launchItem.
 * Tapping a locked item or an item without an intent does nothing. A null list becomes an empty
 * one, so getItemCount returns 0.
 */
package app.distributor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.visit2.DialogUtil;

import com.dalveno.gazi.R;

import java.util.ArrayList;
import java.util.List;

import model.MenuItem;

import databinding.MenuDistributorBinding;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
    private final Context context;
    private final Activity activity;
    private List<MenuItem> menuItems;

    public MenuAdapter(@NonNull Context context, Activity activity, List<MenuItem> menuItems) {
        this.context = context;
        this.activity = activity;
        this.menuItems = menuItems;
        if (this.menuItems == null) {
            this.menuItems = new ArrayList<>();
        }
    }

    /**
     * Uses the activity's startActivityForResult only when the item has a request code and an
     * activity was given. Otherwise it starts the intent from the context with no result expected.
     */
    private void launchItem(MenuItem item, View view) {
        if(item.getRequestCode() == null || this.activity == null) {
            context.startActivity(item.getIntent());
        } else {
            this.activity.startActivityForResult(item.getIntent(),item.getRequestCode());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
        MenuItem item = menuItems.get(position);
        if (item == null) {
            return;
        }
        try {
            holder.binding.icon.setImageResource(item.getIconRes());
        }catch (Resources.NotFoundException ex) {
            // ignore a missing icon resource
        }
        holder.binding.setTitle(DialogUtil.translate(context, item.getTitleRes()));
        // Applies the title binding now instead of on the next frame, so the row is correct when
        // it is laid out.
        holder.binding.executePendingBindings();

        // Both branches set every visual and click property because holders are recycled. A row
        // that was locked must lose its lock icon, tints, font and disabled click when it is
        // rebound to an unlocked item, and the reverse.
        if(item.isLocked()) {
            holder.binding.lockIcon.setVisibility(View.VISIBLE);
            int backgroundColor = ContextCompat.getColor(context, R.color.colorDistributorMenuLockedBackground);
            int iconColor = ContextCompat.getColor(context, R.color.colorDistributorMenuLockedIcon);
            holder.binding.icon.setBackgroundTintList(ColorStateList.valueOf(backgroundColor));
            holder.binding.icon.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            holder.binding.lockIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorDistributorMenuLockIcon), PorterDuff.Mode.SRC_IN);
            holder.binding.title.setTextColor(iconColor);
            holder.binding.title.setTypeface(null, Typeface.NORMAL);
            // Removing the listener and the clickability makes a locked row ignore taps.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        } else {
            holder.binding.lockIcon.setVisibility(View.GONE);
            int backgroundColor = ContextCompat.getColor(context, R.color.colorDistributorMenuUnlockedBackground);
            int iconColor = ContextCompat.getColor(context, R.color.colorDistributorMenuUnlockedIcon);
            holder.binding.icon.setBackgroundTintList(ColorStateList.valueOf(backgroundColor));
            holder.binding.icon.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            holder.binding.title.setTextColor(iconColor);
            holder.binding.title.setTypeface(null, Typeface.BOLD);
            holder.itemView.setClickable(true);
            // An unlocked item without an intent stays clickable but has no listener, which also
            // clears any listener left by a recycled row.
            Intent intent = item.getIntent();
            if (intent != null) {
                holder.itemView.setOnClickListener(
                        v -> launchItem(item, v)
                );
            } else {
                holder.itemView.setOnClickListener(null);
            }
        }
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent to get its layout params without attaching, since
        // RecyclerView adds the view itself.
        MenuDistributorBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.listitem_menu_distributor,
                parent,
                false
        );
        return new MenuViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    /**
     * Holds the row's binding so onBindViewHolder can reach its views without lookups.
     */
    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        MenuDistributorBinding binding;

        public MenuViewHolder(MenuDistributorBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
