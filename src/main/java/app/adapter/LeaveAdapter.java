/*
 * Turns leave DTOs into two-line list rows and filters them by typed text. Two lists are kept:
 * allLeaves, which every search scans, and leaves, the current view that getCount, getItem and
 * getView read. publishResults swaps the current view and notifies. Rows and searches both use the
 * strings from titleOf and detailOf, so a search matches exactly the text shown.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.UserLeaveDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of leaves: whose leave, then its dates, type and status. The search keeps the leaves whose
 * row holds the text, always from the whole list.
 */
public class LeaveAdapter extends ArrayAdapter<UserLeaveDTO> {
    /**
     * The unfiltered source. It is never reassigned, so each query starts again from the full set.
     */
    private final List<UserLeaveDTO> allLeaves;
    /**
     * Starts as the same list object as allLeaves and is replaced by each filter result.
     */
    private List<UserLeaveDTO> leaves;
    /**
     * Created on the first getFilter call and reused after that.
     */
    private Filter filter;

    public LeaveAdapter(Context context, List<UserLeaveDTO> leaves) {
        // No list is handed to the base adapter, so getCount and getItem are overridden to read
        // leaves. The base class only supplies the two-line layout and row recycling.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1);
        // A null list shows as an empty one.
        this.allLeaves = leaves == null ? new ArrayList<>() : leaves;
        this.leaves = this.allLeaves;
    }

    @Override
    public int getCount() {
        return leaves.size();
    }

    @Override
    public UserLeaveDTO getItem(int position) {
        return leaves.get(position);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // The base getView inflates or reuses the row and sets text1 from getItem; the next two
        // lines overwrite both text views.
        View row = super.getView(position, convertView, parent);
        UserLeaveDTO leave = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(titleOf(leave));
        ((TextView) row.findViewById(android.R.id.text2)).setText(detailOf(leave));
        return row;
    }

    private String titleOf(UserLeaveDTO leave) {
        // A leave without a user passes null to getDisplayText instead of throwing.
        return DialogUtil.getDisplayText(getContext(), leave.getUser() == null ? null : leave.getUser().getUserName());
    }

    /** The dates (one when the leave is a single day), the leave type and the status. */
    private String detailOf(UserLeaveDTO leave) {
        // For example, a leave from one date to the same date uses leave_date_same with one
        // argument, while two different dates use leave_date_range with both.
        String date = StringUtils2.isEqual(leave.getFromDate(), leave.getToDate())
                ? getContext().getString(R.string.leave_date_same, leave.getFromDate())
                : getContext().getString(R.string.leave_date_range, leave.getFromDate(), leave.getToDate());
        String type = leave.getLeaveType() == null ? null : leave.getLeaveType().getName();
        return date + " | " + DialogUtil.getDisplayText(getContext(), type) + " | " + DialogUtil.getDisplayText(getContext(), leave.getStatus());
    }

    @NonNull
    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence text) {
                    // A null query becomes empty, and contains("") is true for every row, so
                    // clearing the search shows all leaves again. The query is trimmed and
                    // lower-cased, so "  Sick " matches a row containing "sick".
                    String query = text == null ? "" : text.toString().trim().toLowerCase();
                    List<UserLeaveDTO> found = new ArrayList<>();
                    for (UserLeaveDTO leave : allLeaves) {
                        // Joining title and detail lets one query match the name, the dates, the
                        // type or the status.
                        if ((titleOf(leave) + " " + detailOf(leave)).toLowerCase().contains(query)) found.add(leave);
                    }
                    FilterResults results = new FilterResults();
                    results.values = found;
                    results.count = found.size();
                    return results;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence text, FilterResults results) {
                    // After this, leaves points to the new found list, while allLeaves stays
                    // untouched for the next search.
                    leaves = (List<UserLeaveDTO>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }
}
