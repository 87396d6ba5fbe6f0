/*
 * Feeds a RecyclerView with calendar day cells. setDays replaces the list and redraws.
 * onCreateViewHolder inflates a data-bound cell. onBindViewHolder styles each cell by whether the
 * day is today, fills up to two entry labels plus a count of the rest, and wires a click through
 * to the registered OnDayClickListener. The context given to the constructor supplies colours and
 * strings on every bind. The listener can be set at any time, since it is read only when a click
 * happens.
 */
package com.dalveno.generic.ui.workSchedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.WorkScheduleDto;

import java.util.ArrayList;
import java.util.List;

import model.CalendarDay;

import databinding.CalendarDayBinding;

public class CalendarDayAdapter extends RecyclerView.Adapter<CalendarDayAdapter.CalendarDayViewHolder> {

  private final Context context;
  /**
   * Starts empty, so getItemCount returns 0 before setDays is called. setDays keeps the caller's
   * list object itself, so later changes to that list show only after another notify.
   */
  private List<CalendarDay> days = new ArrayList<>();
  private OnDayClickListener dayClickListener;

  public CalendarDayAdapter(Context context) {
    this.context = context;
  }

  /**
   * Hides the label when there is no entry or the entry has no display label, so a recycled cell
   * never keeps text from an earlier day. Otherwise it shows the label and sets its text.
   */
  private void bindLabel(TextView tv, WorkScheduleDto e) {
    if (e == null || e.getDisplayLabel() == null) {
      tv.setVisibility(View.GONE);
    } else {
      tv.setVisibility(View.VISIBLE);
      tv.setText(e.getDisplayLabel());
    }
  }

  /**
   * Drops the click when no listener is registered. The view argument is not used.
   */
  private void onDayClicked(CalendarDay day, View v) {
    if (dayClickListener != null) dayClickListener.onDayClick(day);
  }

  public interface OnDayClickListener {
    void onDayClick(CalendarDay day);
  }

  @Override
  public void onBindViewHolder(@NonNull CalendarDayViewHolder holder, int position) {
    CalendarDay day = days.get(position);
    holder.binding.setDay(day);

    // Both branches set a background, because holders are reused and a cell that was drawn as
    // today must be reset for any other day.
    holder.binding.container.setBackgroundResource(
        day.isToday() ? R.drawable.bg_work_schedule_today : R.drawable.rounded_grey_background);

    int primaryTextColor =
        context
            .getResources()
            .getColor(day.isToday() ? R.color.colorWhite : R.color.colorTextBlackNew);
    int secondaryTextColor =
        context
            .getResources()
            .getColor(day.isToday() ? R.color.colorWhite : R.color.colorTextGray);

    holder.binding.dayNumber.setTextColor(primaryTextColor);
    holder.binding.weekdayLabel.setTextColor(secondaryTextColor);

    // Entries
    List<WorkScheduleDto> entries = day.getEntries();
    // The index guards pass null for days with zero or one entries, so bindLabel hides the unused
    // label.
    bindLabel(holder.binding.firstEntry, entries.size() > 0 ? entries.get(0) : null);
    bindLabel(holder.binding.secondEntry, entries.size() > 1 ? entries.get(1) : null);

    // Example: five entries show the first two as labels and pass 3 to the more-entries string.
    if (entries.size() > 2) {
      holder.binding.moreEntries.setVisibility(View.VISIBLE);
      holder.binding.moreEntries.setText(
          context.getString(R.string.work_schedule_more_entries, entries.size() - 2));
      holder.binding.moreEntries.setTextColor(
          day.isToday()
              ? context.getResources().getColor(R.color.colorWhite)
              : context.getResources().getColor(R.color.colorTextGray));
    } else {
      holder.binding.moreEntries.setVisibility(View.GONE);
    }

    // A new lambda is set on every bind, so a recycled cell reports the day it currently shows,
    // not the day it was first bound to.
    holder.binding.getRoot().setOnClickListener(v   -> onDayClicked(day, v));

    // Applies the pending data-binding changes now instead of on the next frame, so setDay's
    // values are in place before the cell is laid out.
    holder.binding.executePendingBindings();
  }

  @NonNull
  @Override
  public CalendarDayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    CalendarDayBinding binding =
        DataBindingUtil.inflate(inflater, R.layout.work_schedule_calendar_day_item, parent, false);
    return new CalendarDayViewHolder(binding);
  }

  @Override
  public int getItemCount() {
    return days.size();
  }

  /**
   * A null list is replaced by an empty one, so getItemCount and onBindViewHolder never see null.
   */
  public void setDays(List<CalendarDay> days) {
    this.days = days == null ? new ArrayList<>() : days;
    notifyDataSetChanged();
  }

  public void setOnDayClickListener(OnDayClickListener l) {
    this.dayClickListener = l;
  }

  public static class CalendarDayViewHolder extends RecyclerView.ViewHolder {
    CalendarDayBinding binding;

    public CalendarDayViewHolder(CalendarDayBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }
}
