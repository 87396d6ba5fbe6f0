/*
 * Shows a checkable list of FilterItem routes and keeps the chosen ones in selectedItems. A tap on
 * the row and a tap on the checkbox both go through toggleSelection. That method adds or removes
 * the item, clears the others first when singleSelect is on, redraws all rows and hands the
 * selection list to RouteSelectListener. Binding reads selectedItems to set each checkbox, so that
 * list is the single source of the checked state.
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

import app.model2.FilterItem;

import databinding.RouteItemBinding;

public class RouteSelectAdapter extends RecyclerView.Adapter<RouteSelectAdapter.RouteViewHolder> {
  private Context context;
  private RouteSelectListener listener;

  private List<FilterItem> items = new ArrayList<>();
  /**
   * Membership uses FilterItem's equals through contains and remove. The same list object is
   * handed to the listener on every change.
   */
  private List<FilterItem> selectedItems = new ArrayList<>();
  /**
   * No member of this class sets this to true, so toggleSelection keeps several items. The value
   * is still passed to each row's binding.
   */
  private boolean singleSelect = false;

  public interface RouteSelectListener {
    void onSelectionChanged(List<FilterItem> selected);
  }

  RouteSelectAdapter(Context context, RouteSelectListener listener) {
    this.context = context;
    this.listener = listener;
  }

  private void onRowClicked(FilterItem item, View v) {
    toggleSelection(item);
  }

  private void onCheckClicked(FilterItem item, View v) {
    toggleSelection(item);
  }

  /**
   * Example: with A selected and singleSelect on, tapping B clears A and then adds B. Tapping B
   * again removes it and leaves nothing selected.
   */
  private void toggleSelection(FilterItem item) {
    if (selectedItems.contains(item)) {
      selectedItems.remove(item);
    } else {
      if (singleSelect) selectedItems.clear();
      selectedItems.add(item);
    }
    notifyDataSetChanged();
    // Passes the live list rather than a snapshot, so a listener that keeps the reference will
    // also see later toggles.
    listener.onSelectionChanged(selectedItems);
  }

  @NonNull
  @Override
  public RouteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    RouteItemBinding binding =
        DataBindingUtil.inflate(
            inflater, R.layout.work_schedule_add_route_item, parent, false);
    return new RouteViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(@NonNull RouteViewHolder holder, int position) {
    FilterItem item = items.get(position);

    holder.binding.setLabel(item.getName());
    holder.binding.setSingleSelect(singleSelect);
    holder.binding.executePendingBindings();

    // Remove listener before setChecked to avoid double callback
    holder.binding.checkBox.setOnCheckedChangeListener(null);
    holder.binding.checkBox.setChecked(selectedItems.contains(item));
    holder.binding.executePendingBindings();

    holder.binding.row.setOnClickListener(v -> onRowClicked(item, v));
    // Selection is driven by clicks, not by checked-change events, so the setChecked call above
    // never triggers a toggle.
    holder.binding.checkBox.setOnClickListener(v -> onCheckClicked(item, v));
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public static class RouteViewHolder extends RecyclerView.ViewHolder {
    RouteItemBinding binding;

    public RouteViewHolder(RouteItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  /**
   * Does not call the listener, so the caller must reset any state it built from earlier
   * callbacks.
   */
  public void clearSelection() {
    selectedItems.clear();
    notifyDataSetChanged();
  }

  /**
   * Leaves the selection as it is. Items that are no longer in the list stay in selectedItems.
   */
  public void setItems(List<FilterItem> items) {
    this.items = items;
    if (items == null) {
      this.items = new ArrayList<>();
    }
    notifyDataSetChanged();
  }

}
