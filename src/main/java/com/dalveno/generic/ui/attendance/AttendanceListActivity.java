/*
 * Fills the screen from two independent requests that onCreate starts for the same calendar, the
 * moment the activity was created. TeamPresenceTask answers through onResult, which writes the
 * counts into the summary text. loadUsers calls the attendance API directly and builds the list
 * adapter in its callback. The search field filters through that adapter, so it acts only once the
 * user list has loaded.
 */
package com.dalveno.generic.ui.attendance;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.response.AttendanceUserListResponse;
import com.dalveno.generic.response.TeamPresenceSummaryResponseData;
import com.dalveno.generic.ui.DalveNoBaseActivity;

import java.util.Calendar;
import java.util.List;

import app.api.AttendanceApi;
import app.attendance.AttendanceUserAdapter;
import app.core.ApiFactory;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;
import presence.TeamPresenceTask;
import retrofit2.Response;

/**
 * The team attendance of today: the team's presence counts (team size, present, absent, on leave),
 * then each member with the first and last entry time, the status, a filter by name, code or role,
 * and (with team tracking) a way to the member's tracking map. Opened from the dashboard and the
 * pending menu, without extras.
 */
public class AttendanceListActivity extends DalveNoBaseActivity implements ResultListener {

    /**
     * The presence request, the user request and the adapter all share this instance, so all three
     * refer to the same day.
     */
    private final Calendar calendar = Calendar.getInstance();
    private TextView summaryView;
    private ListView listView;
    private AttendanceUserAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_attendance_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle(R.string.dashboard_v3_attendance_list);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        summaryView = findViewById(R.id.tv_summary);
        listView = findViewById(R.id.lv_attendance_user);
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter is null until loadUsers succeeds, so text typed before then is not
                // applied to the list.
                if (adapter != null) adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        TeamPresenceTask presenceTask = new TeamPresenceTask(this, this);
        // The task shows no progress of its own; loadUsers shows progress around its call instead.
        presenceTask.setShowProgress(false);
        presenceTask.loadTeamPresence(calendar);
        loadUsers();
    }

    private void loadUsers() {
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setDate(DateUtils.formatDate(calendar));
        showProgress();
        // The date comes from the shared calendar, so the members listed belong to the same day as
        // the presence counts.
        ApiFactory.createFmcgClient(this).create(AttendanceApi.class).listAttendanceUsers(criteria)
                .enqueue(new ApiCallback<AttendanceUserListResponse>() {
                    @Override
                    public void onSuccess(Response<AttendanceUserListResponse> response) {
                        hideProgress();
                        // Any failure in this block, including the two checks below, ends in an
                        // error dialog with the exception's message, such as "Data" or "User
                        // List". The list then keeps its previous adapter, or has none on first
                        // load.
                        try {
                            validateResponse(response.body());
                            if (response.body().getData() == null) throw new ValidationException("Data");
                            List<UserDTO> users = response.body().getData().getContent();
                            if (users == null) throw new ValidationException("User List");
                            // Each successful load replaces the adapter, and the new adapter
                            // receives the calendar along with the users.
                            adapter = new AttendanceUserAdapter(context, users, calendar);
                            listView.setAdapter(adapter);
                        } catch (Exception e) {
                            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Progress is hidden on failure too, before the error dialog appears.
                        hideProgress();
                        DialogUtil.showErrorDialog(context, R.string.dialog_title_error, t.getMessage());
                    }
                });
    }

    @Override
    public void onResult(TaskResult result) {
        // Ignores results from any other task and any payload that is not a presence summary.
        if (result == null || !StringUtils2.isSameRequest(result.getTaskId(), TeamPresenceTask.requestCode)
                || !(result.getResult() instanceof TeamPresenceSummaryResponseData)) return;
        TeamPresenceSummaryResponseData data = (TeamPresenceSummaryResponseData) result.getResult();
        summaryView.setText(getString(R.string.attendance_list_team_size, count(data.getTeamSize())) + "\n"
                + getString(R.string.attendance_list_presence, count(data.getPresentCount()),
                count(data.getAbsentCount()), count(data.getOnLeaveCount())));
    }

    /**
     * Shows a missing count as 0; for example, 5 present with a null absent count reads as 5 and
     * 0.
     */
    private static long count(Long value) {
        return value == null ? 0L : value;
    }
}
