/*
 * A RecyclerView adapter over one day's schedule entries, each shown in the platform's two-line
 * list item. The holder looks up both text views once, so binding only sets text, and setItems
 * swaps the whole list and redraws every row.
 */
package viewmodel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.visit2.StringUtils2;

import com.dalveno.generic.dto.microservice.TeamScheduleOfDayDto;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a day's team schedule: the member's name over the schedule entry (its label, else its
 * type).
 */
public class TeamScheduleAdapter extends RecyclerView.Adapter<TeamScheduleAdapter.ViewHolder> {
    private final Context context;
    private List<TeamScheduleOfDayDto> items = new ArrayList<>();

    public TeamScheduleAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<TeamScheduleOfDayDto> items) {
        // The caller's list is kept as is, not copied; null becomes an empty list so getItemCount
        // returns 0 instead of throwing.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TeamScheduleOfDayDto item = items.get(position);
        holder.name.setText(item.getUserName());
        // When StringUtils2.isNotEmpty rejects the display label, the second line shows the work
        // schedule type instead.
        holder.schedule.setText(StringUtils2.isNotEmpty(item.getDisplayLabel())
                ? item.getDisplayLabel() : item.getWorkScheduleType());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView schedule;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(android.R.id.text1);
            schedule = view.findViewById(android.R.id.text2);
        }
    }
}
