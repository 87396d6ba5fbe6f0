/*
 * Binds a list of team members' attendance to list rows and lets the list be narrowed by a text
 * query. Each row shows the name, initials, code, role, and first and last entry times. It also
 * shows a status pill chosen by applyStatus and a tracking icon that opens TrackingMapActivity for
 * that user with the adapter's calendar. Two list references are held: allUsers keeps the full set
 * given to the constructor, while users is the set currently shown and is what getCount, getItem
 * and getView read. AttendanceUserFilter searches allUsers, swaps the result into users and then
 * asks the list to redraw.
 */
package app.attendance;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.core.PermissionChecker;
import app.model.Permission;
import app.model2.OrderRecord;
import app.visit2.DateUtils;
import app.visit2.StringUtils2;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.ui.tracking.TrackingMapActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AttendanceUserAdapter extends ArrayAdapter<UserDTO> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Rows currently displayed; this class only ever replaces this reference, in the constructor
     * and in publishResults, and never edits the list in place.
     */
    private List<UserDTO> users;
    /**
     * Full unfiltered set; every filter pass searches this one, which is why clearing the query
     * brings back all users.
     */
    private List<UserDTO> allUsers;
    private AttendanceUserFilter filter;
    /**
     * The same Calendar instance the caller passed in, stored by reference and forwarded to the
     * tracking screen as an extra.
     */
    private Calendar calendar;

    public AttendanceUserAdapter(Context context, List<UserDTO> users, Calendar calendar) {
        super(context, R.layout.listitem_attendance_user, users);
        this.context = context;
        this.users = users;
        this.allUsers = users;
        this.calendar = calendar;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A null list is replaced by one empty list shared by both fields, so getCount returns 0
        // and filtering iterates nothing instead of failing.
        if (this.users == null) {
            this.users = new ArrayList<>();
            this.allUsers = this.users;
        }
    }

    /**
     * Derive up to 2 initials from a full name.
     */
    private String initialsOf(String fullName) {
        if (StringUtils2.isEmpty(fullName)) return "";
        // Splits on single spaces and takes the first letter of at most the first two pieces, e.g.
        // "ana maria lopez" gives "AM"; an empty piece from a doubled or leading space adds
        // nothing, so "ana  maria" yields just "A".
        String[] parts = fullName.split(" ");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < Math.min(parts.length, 2); i++) {
            if (!parts[i].isEmpty()) sb.append(parts[i].charAt(0));
        }
        return sb.toString().toUpperCase();
    }

    private void openTracking(UserDTO user, View v) {
        // The user is packed into an OrderRecord because that is the type sent under
        // USER_DETAILS_KEY: id becomes parentId, name becomes title, and the user code becomes
        // code.
        OrderRecord record = new OrderRecord();
        record.setParentId(user.getId());
        record.setTitle(user.getUserName());
        record.setCode(user.getUserCode());
        Intent intent = new Intent(v.getContext(), TrackingMapActivity.class);
        intent.putExtra("USER_DETAILS_KEY", record);
        intent.putExtra("CALENDAR_KEY", calendar);
        context.startActivity(intent);
    }

    /**
     * Toggles the status pill + icon tints based on attendance state.
     */
    private void applyStatus(AttendanceViewHolder h, UserDTO user) {
        final int present = R.drawable.bg_status_badge_present;
        final int absent = R.drawable.bg_status_badge_absent;
        final int leave = R.drawable.bg_status_badge_leave;
        int tint;
        // Checked in priority order: leave wins even when an entry time exists, a null isOnLeave
        // counts as not on leave, then a missing first entry means absent, else present; e.g.
        // isOnLeave=false with firstEntryTime "09:10" gives the green present pill.
        if (user.getIsOnLeave() != null && user.getIsOnLeave()) {
            h.statusText.setText(R.string.team_leave_title);
            h.statusText.setBackgroundResource(leave);
            h.statusText.setTextColor(ContextCompat.getColor(context, R.color.colorGray));
            tint = ContextCompat.getColor(context, R.color.colorGray);
        } else if (StringUtils2.isEmpty(user.getFirstEntryTime())) {
            h.statusText.setText(R.string.team_absent_title);
            h.statusText.setBackgroundResource(absent);
            h.statusText.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
            tint = ContextCompat.getColor(context, R.color.colorRed);
        } else {
            h.statusText.setText(R.string.team_present_title);
            h.statusText.setBackgroundResource(present);
            h.statusText.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
            tint = ContextCompat.getColor(context, R.color.colorGreen);
        }
        // The in-time icon follows the status color; the out-time icon stays gray.
        h.inImage.setColorFilter(tint);
        h.outImage.setColorFilter(ContextCompat.getColor(context, R.color.colorGray));
    }

    @Override
    public int getCount() {
        // Counts the displayed, possibly filtered list rather than the superclass's own list, so
        // filter results decide how many rows appear.
        return users.size();
    }

    @Override
    public UserDTO getItem(int position) {
        return users.get(position);
    }

    @Override
    public Filter getFilter() {
        // Created lazily on first request and reused, so every caller gets the same filter
        // instance.
        if (filter == null) {
            filter = new AttendanceUserFilter();
        }
        return filter;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the current list, so one user can get a different id after the
        // query changes.
        return position;
    }

    @Override
    public View getView(int position, View v, final ViewGroup parent) {
        AttendanceViewHolder vh;
        // Row views are recycled: the view lookups run only when a new row is inflated, and the
        // holder is then kept in the view's tag for later binds.
        if (v == null) {
            v = inflater.inflate(R.layout.listitem_attendance_user, null);
            vh = new AttendanceViewHolder();
            vh.nameText = (TextView) v.findViewById(R.id.tv_name);
            vh.codeText = (TextView) v.findViewById(R.id.tv_code);
            vh.roleText = (TextView) v.findViewById(R.id.tv_user_role);
            vh.inTimeText = (TextView) v.findViewById(R.id.tv_in_time);
            vh.outTimeText = (TextView) v.findViewById(R.id.tv_out_time);
            vh.statusText = (TextView) v.findViewById(R.id.tv_status);
            vh.initialsText = (TextView) v.findViewById(R.id.tv_initials);
            vh.inImage = (ImageView) v.findViewById(R.id.iv_in_time);
            vh.outImage = (ImageView) v.findViewById(R.id.iv_out_time);
            vh.trackImage = (ImageView) v.findViewById(R.id.iv_track_user);
            v.setTag(vh);
        } else {
            vh = (AttendanceViewHolder) v.getTag();
        }

        final UserDTO user = getItem(position);

        if (user != null) {
            // Name
            vh.nameText.setText(String.format("%s", user.getUserName()));
            // Initials avatar
            vh.initialsText.setText(initialsOf(user.getUserName()));
            // Inline (CODE)
            String userCode = StringUtils2.isEmpty(user.getUserCode())
                    ? context.getResources().getString(R.string.dummy_string)
                    : user.getUserCode();
            // An empty or null code shows the placeholder string inside the parentheses instead.
            vh.codeText.setText(String.format("( %s )", userCode));
            // Designation, else role name
            String userRole;
            // Only null is checked, so an empty designation still wins over the role name; the
            // role name is used only when the designation is null and both the role and its name
            // are present.
            if (user.getDesignation() != null) {
                userRole = user.getDesignation();
            } else if (user.getUserRole() != null && user.getUserRole().getUserRoleName() != null) {
                userRole = user.getUserRole().getUserRoleName();
            } else {
                userRole = context.getResources().getString(R.string.dummy_string);
            }
            vh.roleText.setText(userRole);
            // In/out times
            String inTime = StringUtils2.isEmpty(user.getFirstEntryTime())
                    ? context.getResources().getString(R.string.dummy_string)
                    : DateUtils.formatTime(user.getFirstEntryTime());
            // No out time is shown when there is no last entry or it equals the first, so a user
            // with a single punch at "09:00" shows the placeholder, not "09:00" twice.
            String outTime = (StringUtils2.isEmpty(user.getLastEntryTime()) || StringUtils2.isEqual(user.getFirstEntryTime(), user.getLastEntryTime()))
                    ? context.getResources().getString(R.string.dummy_string)
                    : DateUtils.formatTime(user.getLastEntryTime());
            vh.inTimeText.setText(inTime);
            vh.outTimeText.setText(outTime);
            // Tracking is offered only with the team tracking permission,
            // for users not on leave who have an entry time.
            boolean hasPermission = PermissionChecker.hasPermission(context, Permission.MONITOR_TEAM_TRACKING)
                && !StringUtils2.isTrue(user.getIsOnLeave())
                && StringUtils2.isNotEmpty(user.getFirstEntryTime());
            vh.trackImage.setVisibility(hasPermission ? View.VISIBLE : View.GONE);

            // The listener is set again on every bind so a recycled row opens tracking for the
            // user now at that position, not the one it first showed.
            vh.trackImage.setOnClickListener(v1 -> openTracking(user, v1));
            // Status is applied last, and it also tints the in and out icons.
            applyStatus(vh, user);
        }
        return v;
    }

    class AttendanceViewHolder {
        TextView nameText;
        TextView codeText;
        TextView roleText;
        TextView inTimeText;
        TextView outTimeText;
        TextView statusText;
        TextView initialsText;
        ImageView inImage;
        ImageView outImage;
        ImageView trackImage;
    }

    public class AttendanceUserFilter extends Filter {
        /**
         * Filters by name, code, or role.
         */
        private boolean matches(UserDTO user, String query) {
            // Null entries never match; otherwise a user matches when the query appears, ignoring
            // case, in the name, the code or the role name, checked in that order.
            if (user == null) return false;
            if (StringUtils2.containsIgnoreCase(user.getUserName(), query)) return true;
            if (StringUtils2.containsIgnoreCase(user.getUserCode(), query)) return true;
            return user.getUserRole() != null
                    && StringUtils2.containsIgnoreCase(user.getUserRole().getUserRoleName(), query);
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty query returns the full list itself rather than a copy; any other
            // query builds a new list, so filtering never changes allUsers.
            if (constraint != null && constraint.length() != 0) {
                final List<UserDTO> filteredUsers = new ArrayList<>();
                // performFiltering runs on Filter's worker thread, so it reads only allUsers and
                // leaves users to publishResults, which runs on the UI thread.
                for (final UserDTO user : allUsers) {
                    if (matches(user, constraint.toString())) {
                        filteredUsers.add(user);
                    }
                }
                results.values = filteredUsers;
                results.count = filteredUsers.size();
            } else {
                results.values = allUsers;
                results.count = allUsers.size();
            }
            return results;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Whatever list the worker produced becomes the displayed list, and null falls back to
            // an empty list so getCount and getItem stay usable.
            users = (List<UserDTO>) results.values;
            if (users == null)
                users = new ArrayList<>();
            notifyDataSetChanged();
        }
    }
}
