/*
 * Drives a strip of dates in which one date string, set from outside, is drawn as selected. Each
 * CalendarDay is turned into a string by DateUtils.formatDate, and that string is the shared key.
 * It is compared with selectedDate when binding, passed to OnDateSelectListener on click, returned
 * by getDateAt and searched by indexOfDate. A click only reports the date. The highlight moves
 * only when the caller then calls setSelectedDate, which redraws the whole strip.
 */
package com.dalveno.generic.ui.workSchedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import model.CalendarDay;

import app.visit2.DateUtils;

import databinding.DateStripItemBinding;

public class DateStripAdapter extends RecyclerView.Adapter<DateStripAdapter.DateStripViewHolder> {

  public interface OnDateSelectListener {
    void onDateSelected(String date);
  }

  private final Context context;
  private List<CalendarDay> dates = new ArrayList<>();
  /**
   * Null until setSelectedDate is called. While it is null, every date is drawn unselected unless
   * formatDate itself yields null.
   */
  private String selectedDate;
  private OnDateSelectListener dateSelectListener;

  public DateStripAdapter(Context context) {
    this.context = context;
  }

  private void onDateClicked(String date, View v) {
    if (dateSelectListener != null) {
      dateSelectListener.onDateSelected(date);
    }
  }

  /**
   * Returns null for an out-of-range position, such as -1 or any index while the list is empty.
   */
  public String getDateAt(int position) {
    if (position >= 0 && position < dates.size()) {
      return DateUtils.formatDate(dates.get(position).getDate());
    }
    return null;
  }

  /**
   * Scans in order comparing formatted dates. It returns the first match, so duplicate days
   * resolve to the lower index, and returns -1 when there is no match.
   */
  public int indexOfDate(String date) {
    for (int i = 0; i < dates.size(); i++) {
      if (Objects.equals(date, DateUtils.formatDate(dates.get(i).getDate()))) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public void onBindViewHolder(@NonNull DateStripViewHolder holder, int position) {
    CalendarDay day = dates.get(position);
    holder.binding.setDay(day);

    String dateLabel = DateUtils.formatDate(day.getDate());
    // Objects.equals lets a null selectedDate be compared without throwing.
    boolean isSelected = Objects.equals(dateLabel, selectedDate);
    holder.binding.dateText.setBackgroundResource(
        isSelected ? R.drawable.bg_work_schedule_date_selected : R.drawable.bg_work_schedule_date_unselected);
    holder.binding.dateText.setTextColor(
        context.getResources()
            .getColor(isSelected ? R.color.colorWhite : R.color.colorTextTitle));

    // INVISIBLE keeps the dot's space in the layout, so cells with and without entries line up the
    // same way.
    holder.binding.dot.setVisibility(day.hasEntries() ? View.VISIBLE : View.INVISIBLE);

    // dateLabel is captured on each bind, so a recycled cell reports the date it currently shows.
    holder.binding.getRoot().setOnClickListener(v -> onDateClicked(dateLabel, v));

    holder.binding.executePendingBindings();
  }

  @Override
  public int getItemCount() {
    return dates.size();
  }

  @NonNull
  @Override
  public DateStripViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    DateStripItemBinding binding =
        DataBindingUtil.inflate(inflater, R.layout.work_schedule_date_strip_item, parent, false);
    return new DateStripViewHolder(binding);
  }

  public void setDates(List<CalendarDay> dates) {
    this.dates = dates == null ? new ArrayList<>() : dates;
    notifyDataSetChanged();
  }

  public void setOnDateSelectListener(OnDateSelectListener l) {
    this.dateSelectListener = l;
  }

  /**
   * Redraws every item, because both the old and the new selected cells must change and their
   * positions are not tracked.
   */
  public void setSelectedDate(String date) {
    this.selectedDate = date;
    notifyDataSetChanged();
  }

  public static class DateStripViewHolder extends RecyclerView.ViewHolder {
    DateStripItemBinding binding;

    public DateStripViewHolder(DateStripItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }
}
