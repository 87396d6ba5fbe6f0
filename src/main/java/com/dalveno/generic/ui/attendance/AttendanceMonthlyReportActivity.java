/*
 * load asks AttendanceMonthlyTask for the entries from the first to the last day of the current
 * month. onResult turns the returned entries into one row per display date. Entries are grouped in
 * a LinkedHashMap keyed by the formatted date, so rows follow the order in which the entries
 * arrive and are not sorted here.
 */
package com.dalveno.generic.ui.attendance;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.microservice.MyAttendanceDto;
import com.dalveno.generic.ui.SimpleListActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.model.AttendanceType;
import app.sync.TaskResult;
import app.visit2.DateUtils;
import app.visit2.StringUtils2;
import attendance.AttendanceMonthlyTask;

/**
 * The attendance of the user in USER_DETAILS_KEY (a {@link UserDTO}) in the current month: one row
 * a day, with the day's first check-in and last check-out time. Opened from the report menu.
 */
public class AttendanceMonthlyReportActivity extends SimpleListActivity {

    /**
     * Read from the intent on each call; without the extra, the title falls back to the report
     * menu name and the task receives a null user id.
     */
    private UserDTO user() {
        return (UserDTO) getIntent().getSerializableExtra("USER_DETAILS_KEY");
    }

    @Override
    protected String getScreenTitle() {
        return user() == null ? getString(R.string.report_menu_attendance)
                : getString(R.string.attendance_monthly_report_title, user().getUserName());
    }

    @Override
    protected void load() {
        Calendar now = Calendar.getInstance();
        AttendanceMonthlyTask task = new AttendanceMonthlyTask(this, this);
        task.setShowProgress(false);
        task.load(user() == null ? null : user().getId(), DateUtils.formatDate(DateUtils.getMonthStart(now)),
                DateUtils.formatDate(DateUtils.getMonthEnd(now)));
    }

    @Override
    public void onResult(TaskResult result) {
        if (result == null || !StringUtils2.isSameRequest(result.getTaskId(), AttendanceMonthlyTask.requestCode)) return;
        // A result that is not a list shows the empty text.
        if (!(result.getResult() instanceof List)) {
            showEmpty();
            return;
        }
        // date -> {first in, last out}, in the order the entries come
        Map<String, String[]> days = new LinkedHashMap<>();
        for (Object item : (List<?>) result.getResult()) {
            if (!(item instanceof MyAttendanceDto)) continue;
            MyAttendanceDto entry = (MyAttendanceDto) item;
            Calendar time = DateUtils.parseDate(entry.getCreatedAt());
            // Entries whose creation time cannot be parsed are skipped.
            if (time == null) continue;
            String[] day = days.computeIfAbsent(DateUtils.formatDisplayDate(time), k -> new String[2]);
            // The first check-in of a day is kept, and each later check-out overwrites the earlier
            // one: IN 08:55, IN 09:10, OUT 17:30, OUT 18:05 gives 08:55 and 18:05.
            if (AttendanceType.IN.getName().equals(entry.getAttendanceType()) && day[0] == null) {
                day[0] = DateUtils.formatTime(time);
            } else if (AttendanceType.OUT.getName().equals(entry.getAttendanceType())) {
                day[1] = DateUtils.formatTime(time);
            }
        }
        List<Row> rows = new ArrayList<>();
        for (Map.Entry<String, String[]> day : days.entrySet()) {
            // A side with no entry shows dummy_string, so a day with only a check-in still gets a
            // row.
            rows.add(new Row(day.getKey(), getString(R.string.attendance_monthly_in_out,
                    day.getValue()[0] == null ? getString(R.string.dummy_string) : day.getValue()[0],
                    day.getValue()[1] == null ? getString(R.string.dummy_string) : day.getValue()[1])));
        }
        showRows(rows);
    }
}
