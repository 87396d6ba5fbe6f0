package com.dalveno.generic.ui.attendance;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.SubordinateListDto;
import com.dalveno.generic.response.TeamPresenceSummaryResponseData;
import com.dalveno.generic.ui.SimpleListActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.sync.TaskResult;
import app.visit2.StringUtils2;
import presence.TeamPresenceTask;
import subordinate.SubordinateListTask;

/**
 * The team attendance list: today's presence counts of the team (team size, present, absent, on
 * leave) as the first row, then the team members (name and code, with the designation). Opened
 * from the dashboard and the pending menu, without extras.
 */
public class AttendanceListActivity extends SimpleListActivity {

    private Row summaryRow;
    private final List<Row> memberRows = new ArrayList<>();
    private int pending;

    @Override
    protected String getScreenTitle() {
        return getString(R.string.dashboard_v3_attendance_list);
    }

    @Override
    protected void load() {
        pending = 2;
        SubordinateListTask memberTask = new SubordinateListTask(this, this);
        memberTask.setShowProgress(false);
        memberTask.execute();
        TeamPresenceTask presenceTask = new TeamPresenceTask(this, this);
        presenceTask.setShowProgress(false);
        presenceTask.loadTeamPresence(Calendar.getInstance());
    }

    @Override
    public void onResult(TaskResult result) {
        if (result == null) return;
        if (StringUtils2.isSameRequest(result.getTaskId(), SubordinateListTask.KEY)) {
            readMembers(result.getResult());
        } else if (StringUtils2.isSameRequest(result.getTaskId(), TeamPresenceTask.requestCode)) {
            readPresence(result.getResult());
        } else {
            return;
        }
        // The rows are shown once both answers are in.
        if (--pending > 0) return;
        List<Row> rows = new ArrayList<>();
        if (summaryRow != null) rows.add(summaryRow);
        rows.addAll(memberRows);
        showRows(rows);
    }

    private void readMembers(Object result) {
        memberRows.clear();
        if (!(result instanceof List)) return;
        for (Object item : (List<?>) result) {
            if (!(item instanceof SubordinateListDto)) continue;
            SubordinateListDto member = (SubordinateListDto) item;
            String title = member.getName()
                    + (StringUtils2.isNotEmpty(member.getCode()) ? " (" + member.getCode() + ")" : "");
            memberRows.add(new Row(title, member.getDesignation()));
        }
    }

    private void readPresence(Object result) {
        summaryRow = null;
        if (!(result instanceof TeamPresenceSummaryResponseData)) return;
        TeamPresenceSummaryResponseData data = (TeamPresenceSummaryResponseData) result;
        summaryRow = new Row(getString(R.string.attendance_list_team_size, count(data.getTeamSize())),
                getString(R.string.attendance_list_presence, count(data.getPresentCount()),
                        count(data.getAbsentCount()), count(data.getOnLeaveCount())));
    }

    private static long count(Long value) {
        return value == null ? 0L : value;
    }
}
