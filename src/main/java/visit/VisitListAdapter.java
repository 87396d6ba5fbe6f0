/*
 * Shows visits as list rows with optional selection checkboxes and supports text filtering. The
 * adapter keeps two lists: allItems, the full list given at construction, and items, the list
 * currently shown. VisitListFilter rebuilds items from allItems and calls notifyDataSetChanged so
 * getCount, getItem and getView read the new list. Checked visit ids go into a lazily created set,
 * selectedIds. Checkbox listeners write to this set and selectAll changes it in bulk. getView
 * reads the set when rows are bound, so a recycled row always shows the state of the visit it now
 * holds.
 */
package visit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.TextView;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.VisitDTO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.model.ApprovalStatus;
import app.model.VisitType;

import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

/**
 * The list is kept in its own fields rather than handed to ArrayAdapter, so getCount, getItem and
 * getFilter are overridden to read those fields.
 */
public class VisitListAdapter extends ArrayAdapter<VisitDTO> {

    private List<? extends VisitDTO> items;
    /**
     * The unfiltered source for every filter pass; filtering only ever replaces items, never this
     * list.
     */
    private List<? extends VisitDTO> allItems;
    private LayoutInflater inflater;
    /**
     * Null until the first selection and reset to null by selectAll(false), so readers must handle
     * null as "nothing selected".
     */
    private Set<Long> selectedIds;
    private Boolean showCheckBoxes = Boolean.FALSE;
    private Context context;
    private VisitListFilter filter;

    public VisitListAdapter(
            Context context, List<? extends VisitDTO> items, Boolean showCheckBoxes) {
        super(context, R.layout.listitem_visit);
        this.items = items;
        this.allItems = items;
        this.context = context;
        this.showCheckBoxes = showCheckBoxes;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null input list becomes one shared empty list, so both fields are non-null from here
        // on.
        if (this.items == null) this.allItems = this.items = new ArrayList<>();
    }

    /**
     * The set is created before the null check, so a call with a null id still leaves an empty,
     * non-null set. Null ids are never stored.
     */
    private void setItemSelected(Long id, boolean isSelected) {
        if (this.selectedIds == null) {
            this.selectedIds = new HashSet<>();
        }
        if (id == null) return;
        if (isSelected) {
            this.selectedIds.add(id);
        } else {
            this.selectedIds.remove(id);
        }
    }

    @Override
    public VisitDTO getItem(int position) {
        return items.get(position);
    }

    /**
     * Returns the adapter's own set, not a copy, or null when nothing has been selected or after
     * selectAll(false).
     */
    public Set<Long> getSelectedIds() {
        return selectedIds;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) filter = new VisitListFilter();
        return filter;
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id, so ids change whenever filtering changes the shown
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VisitItemHolder holder;
        if (convertView == null) {
            // Checkbox visibility is set only when the row is inflated. It cannot change later
            // because showCheckBoxes is fixed by the constructor.
            convertView = inflater.inflate(R.layout.listitem_visit, null);
            holder = new VisitItemHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_visit);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.checkInView = (TextView) convertView.findViewById(R.id.tv_check_in_time);
            holder.checkOutView = (TextView) convertView.findViewById(R.id.tv_check_out_time);
            holder.typeView = (TextView) convertView.findViewById(R.id.tv_visit_type);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_visit_status);
            holder.approvalView = (TextView) convertView.findViewById(R.id.tv_status);
            holder.userView = (TextView) convertView.findViewById(R.id.tv_visit_user);
            if (showCheckBoxes) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        } else {
            holder = (VisitItemHolder) convertView.getTag();
        }
        final VisitDTO visit = getItem(position);
        if (visit != null) {
            // Recycled rows still hold the previous visit's text, so fields that are set
            // conditionally below are cleared first. Without this, a visit with no user or status
            // would show another visit's values.
            holder.nameView.setText("");
            holder.userView.setText("");
            holder.statusView.setText("");
            holder.typeView.setText("");
            // The name comes from the distributor, customer or project, depending on visitFor. Any
            // other visitFor value leaves the name blank.
            if (StringUtils2.isEqual(
                    visit.getVisitFor(), VisitType.VISIT_FOR_DISTRIBUTOR.getName())) {
                if (visit.getDistributor() != null) {
                    holder.nameView.setText(DialogUtil.getDisplayText(context, visit.getDistributor().getName()));
                }
            } else if (StringUtils2.isEqual(
                    visit.getVisitFor(), VisitType.VISIT_FOR_CUSTOMER.getName())) {
                if (visit.getCustomer() != null) {
                    holder.nameView.setText(DialogUtil.getDisplayText(context, visit.getCustomer().getCustomerName()));
                }
            } else if (StringUtils2.isEqual(
                    visit.getVisitFor(), VisitType.VISIT_FOR_PROJECT.getName())) {
                if (visit.getProject() != null) {
                    holder.nameView.setText(DialogUtil.getDisplayText(context, visit.getProject().getName()));
                }
            }
            holder.checkInView.setText(
                    DialogUtil.getFormattedString(context, R.string.tv_format_visit_check_in_time, visit.getCheckInTime()));
            holder.checkOutView.setText(
                    DialogUtil.getFormattedString(context, R.string.tv_format_visit_check_out_time, visit.getCheckOutTime()));
            if (visit.getUser() != null) {
                holder.userView.setText(
                        DialogUtil.getFormattedString(context, R.string.tv_format_visit_user, visit.getUser().getUserName()));
            }
            if (visit.getVisitStatus() != null) {
                holder.statusView.setText(
                        DialogUtil.getFormattedString(context, R.string.tv_format_visit_status, visit.getVisitStatus().getName()));
            }
            if (visit.getVisitType() != null) {
                holder.typeView.setText(
                        DialogUtil.getFormattedString(context, R.string.tv_format_visit_type, visit.getVisitType().getName()));
            }
            // A null approval flag shows as pending, true as approved and false as rejected. The
            // three branches cover every value, so approvalView never keeps stale text.
            if (visit.getIsApproved() == null) {
                holder.approvalView.setText(
                        DialogUtil.getStatusText(context, ApprovalStatus.PENDING.getDisplayName()),
                        TextView.BufferType.SPANNABLE);
            } else if (visit.getIsApproved()) {
                holder.approvalView.setText(
                        DialogUtil.getStatusText(context, ApprovalStatus.APPROVED.getDisplayName()),
                        TextView.BufferType.SPANNABLE);
            } else if (!visit.getIsApproved()) {
                holder.approvalView.setText(
                        DialogUtil.getStatusText(context, ApprovalStatus.REJECTED.getDisplayName()),
                        TextView.BufferType.SPANNABLE);
            }
            // The checked state is set while the recycled row may still carry the listener bound
            // to its previous visit. That listener therefore fires for the wrong id.
            if (selectedIds != null && selectedIds.contains(visit.getId())) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            holder.checkBox.setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                            // This guard makes the listener act only on user taps. Without it, the
                            // setChecked call above would change the selection of the row's
                            // previous visit.
                            if (!button.isPressed()) {
                                return;
                            }

                            setItemSelected(visit.getId(), isChecked);
                        }
                    });
        }
        return convertView;
    }

    /**
     * Selecting adds the ids of only the currently shown (filtered) items and keeps ids already in
     * the set. Deselecting drops the whole set, including ids of hidden items.
     */
    public void selectAll(boolean isSelected) {
        if (isSelected) {
            if (this.selectedIds == null) {
                this.selectedIds = new HashSet<>();
            }
            for (BaseEntityDTO o : this.items) {
                if (o == null) continue;
                setItemSelected(o.getId(), isSelected);
            }
        } else {
            this.selectedIds = null;
        }
        this.notifyDataSetChanged();
    }

    class VisitItemHolder {
        CheckBox checkBox;
        TextView nameView;
        TextView checkInView;
        TextView checkOutView;
        TextView typeView;
        TextView statusView;
        TextView approvalView;
        TextView userView;
    }

    public class VisitListFilter extends android.widget.Filter {
        @Override
        protected FilterResults performFiltering(CharSequence text) {
            FilterResults results = new FilterResults();
            // An empty or null query restores the full list. For example, clearing the search box
            // shows every visit again.
            if (text == null || text.length() == 0) {
                results.values = allItems;
                results.count = allItems.size();
            } else {
                List<VisitDTO> values = new ArrayList<>();
                for (VisitDTO item : allItems) {

                    if (matchesFilter(item, text.toString())) {
                        values.add(item);
                    }
                }
                results.values = values;
                results.count = values.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // This runs on the UI thread after filtering, and replacing items here is what the
            // count and row lookups then see. A null result becomes an empty list so getCount
            // cannot fail.
            items = (List<? extends VisitDTO>) filterResults.values;
            if (items == null) items = new ArrayList<>();
            notifyDataSetChanged();
        }

        /**
         * The visitFor check here ignores case. A name match is tried only for distributor and
         * customer visits, and then check-in time, check-out time, user name, visit type and visit
         * status are tried in turn. The first hit returns true.
         */
        private boolean matchesFilter(VisitDTO item, String searchTerm) {
            if (item == null) return false;
            if (VisitType.VISIT_FOR_DISTRIBUTOR.getName().equalsIgnoreCase(item.getVisitFor())) {
                if (item.getDistributor() != null
                        && StringUtils2.contains(item.getDistributor().getName(), searchTerm)) {
                    return true;
                }
            } else if (VisitType.VISIT_FOR_CUSTOMER.getName().equalsIgnoreCase(item.getVisitFor())) {
                if (item.getCustomer() != null
                        && StringUtils2.contains(item.getCustomer().getCustomerName(), searchTerm)) {
                    return true;
                }
            }
            if (StringUtils2.contains(item.getCheckInTime(), searchTerm)) {
                return true;
            }
            if (StringUtils2.contains(item.getCheckOutTime(), searchTerm)) {
                return true;
            }
            if (item.getUser() != null && StringUtils2.contains(item.getUser().getUserName(), searchTerm)) {
                return true;
            }
            if (item.getVisitType() != null
                    && StringUtils2.contains(item.getVisitType().getName(), searchTerm)) {
                return true;
            }
            if (item.getVisitStatus() != null
                    && StringUtils2.contains(item.getVisitStatus().getName(), searchTerm)) {
                return true;
            }

            return false;
        }
    }
}
