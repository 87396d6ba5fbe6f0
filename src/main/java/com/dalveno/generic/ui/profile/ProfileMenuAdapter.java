package com.dalveno.generic.ui.profile;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;

import java.util.ArrayList;
import java.util.List;

import app.menu.MenuItem2;

/**
 * RecyclerView adapter of the profile screen's menu: one row per entry showing its title. A tap
 * starts the entry's Activity, or navigates to its destination when the navigation graph has it;
 * entries with neither do nothing.
 */
public class ProfileMenuAdapter extends RecyclerView.Adapter<ProfileMenuAdapter.ViewHolder> {

    private final Fragment fragment;
    private final List<MenuItem2> items;

    public ProfileMenuAdapter(Fragment fragment, List<MenuItem2> items) {
        this.fragment = fragment;
        this.items = items != null ? items : new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_save, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MenuItem2 item = items.get(position);
        holder.title.setText(item.getTitle(holder.itemView.getContext()));
        holder.itemView.setEnabled(item.isEnabled());
        if (item.isEnabled()) {
            holder.itemView.setOnClickListener(v -> open(item));
        } else {
            // A recycled row must not keep the previous entry's listener.
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void open(MenuItem2 item) {
        if (item.getActivityClass() != null) {
            Intent intent = new Intent(fragment.requireContext(), item.getActivityClass());
            if (item.getExtras() != null) {
                intent.putExtras(item.getExtras());
            }
            fragment.startActivity(intent);
            return;
        }
        int destinationId = item.getDestinationId();
        if (destinationId == 0) {
            return;
        }
        NavController navController = NavHostFragment.findNavController(fragment);
        // Destinations whose screen is not in the graph yet are ignored rather than crashing.
        if (navController.getGraph().findNode(destinationId) != null) {
            navController.navigate(destinationId, item.getExtras());
        }
    }

    /** Holds the title view of one row. */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
        }
    }
}
