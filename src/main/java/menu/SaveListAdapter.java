package menu;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.report.SaveListActivity;

import java.util.ArrayList;
import java.util.List;

import app.menu.MenuItem2;

/**
 * RecyclerView adapter of the saved-items screen: one row per menu entry showing its title. A tap
 * starts the entry's Activity with the entry's extras; entries without an Activity do nothing.
 */
public class SaveListAdapter extends RecyclerView.Adapter<SaveListAdapter.ViewHolder> {

    private final SaveListActivity activity;
    private final List<MenuItem2> items;

    public SaveListAdapter(SaveListActivity activity, List<MenuItem2> items) {
        this.activity = activity;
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
        holder.title.setText(item.getTitle(activity));
        if (item.getActivityClass() != null) {
            holder.itemView.setOnClickListener(v -> launchActivity(item));
        } else {
            // A recycled row must not keep the previous entry's listener.
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void launchActivity(MenuItem2 item) {
        Intent intent = new Intent(activity, item.getActivityClass());
        if (item.getExtras() != null) {
            intent.putExtras(item.getExtras());
        }
        activity.startActivity(intent);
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
