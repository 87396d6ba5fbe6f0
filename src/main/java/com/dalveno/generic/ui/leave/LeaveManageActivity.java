/*
 * Works on one UserLeaveDTO. readExtras takes the edited leave or a new one and copies its dates
 * into two Calendars, which initViews hands to the date range fragment so that its picks land in
 * them. updateViews shows the note and fetches the leave types. submit writes the spinner choice,
 * the dates and the note back into the DTO and sends it. onResult returns the DTO to the caller
 * only for a LeaveAddPresenter result that carries a BaseAddResponse. userLeave must be set by
 * readExtras before updateViews reads its note.
 */
package com.dalveno.generic.ui.leave;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import app.api.LeaveTypeApi;
import app.core.ApiFactory;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;
import base.BaseActivity;
import leave.LeaveAddPresenter;
import retrofit2.Response;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserLeaveDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.LeaveTypeListResponse;
import com.dalveno.generic.ui.fragment.filter.FilterDateRangeFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Applies for a leave, or with IS_EDITABLE changes the leave in USER_LEAVE_DETAILS: its type (from
 * the leave types the server lists), its from and to dates (today until picked) and a note, sent
 * through {@link LeaveAddPresenter}. Once saved, the leave goes back to the caller under
 * USER_LEAVE_DETAILS with the REFRESH command.
 */
public class LeaveManageActivity extends BaseActivity implements ResultListener {
    private Spinner leaveTypeSpinner;
    private EditText noteView;
    private Button submitButton;

    private UserLeaveDTO userLeave;
    /**
     * Both start at the current moment and keep it unless the leave carries a date that parses.
     */
    private final Calendar fromDate = Calendar.getInstance(), toDate = Calendar.getInstance();
    /**
     * Kept in the spinner's order, so the selected position in submit indexes the same type.
     */
    private final List<BaseEntityDTO> leaveTypes = new ArrayList<>();

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_leave_manage);
    }

    @Override
    protected void readExtras() {
        super.readExtras();
        Bundle bundle = getIntent().getExtras();
        // Unless IS_EDITABLE is true, any passed leave is ignored and a new leave is applied for.
        if (bundle != null && bundle.getBoolean("IS_EDITABLE")) {
            userLeave = (UserLeaveDTO) bundle.getSerializable("USER_LEAVE_DETAILS");
        }
        // This also covers an IS_EDITABLE bundle that has no USER_LEAVE_DETAILS or a null one.
        if (userLeave == null) {
            userLeave = new UserLeaveDTO();
        }
        copyDate(userLeave.getFromDate(), fromDate);
        copyDate(userLeave.getToDate(), toDate);
    }

    /**
     * Only the instant is copied, so the Calendar object that the fragment is given stays the
     * same. When parseDate yields null, the target keeps its current time.
     */
    private static void copyDate(String value, Calendar into) {
        Calendar date = DateUtils.parseDate(value);
        if (date != null) into.setTimeInMillis(date.getTimeInMillis());
    }

    @Override
    protected void initViews() {
        super.initViews();
        leaveTypeSpinner = findViewById(R.id.spinner_leave_type);
        noteView = findViewById(R.id.et_note);
        submitButton = findViewById(R.id.btn_submit);
        ((FilterDateRangeFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_filter_date_range))
                .setDateRange(fromDate, toDate);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        submitButton.setOnClickListener(v -> submit());
    }

    @Override
    protected void updateViews() {
        super.updateViews();
        noteView.setText(userLeave.getNote());
        // The types load asynchronously, so the spinner stays empty until the response arrives.
        loadLeaveTypes();
    }

    private void loadLeaveTypes() {
        showProgress();
        ApiFactory.createFmcgClient(this).create(LeaveTypeApi.class).listLeaveTypes(new SearchCriteriaDTO())
                .enqueue(new ApiCallback<LeaveTypeListResponse>() {
                    @Override
                    public void onSuccess(Response<LeaveTypeListResponse> response) {
                        hideProgress();
                        try {
                            checkResponse(response.body());
                            // A body that lacks data or content counts as a failure and reaches
                            // the same catch as a checkResponse error, which shows its message.
                            if (response.body().getData() == null || response.body().getData().getContent() == null) {
                                throw new ValidationException("Leave Type");
                            }
                            showLeaveTypes(response.body().getData().getContent());
                        } catch (Exception e) {
                            showErrorMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        hideProgress();
                        // On a network failure the spinner stays as it was.
                        showError(R.string.common_network_error_message);
                    }
                });
    }

    /** The leave's own type is chosen when it is among them. */
    private void showLeaveTypes(List<BaseEntityDTO> types) {
        // The list is replaced rather than appended to, so a second load does not duplicate types.
        leaveTypes.clear();
        leaveTypes.addAll(types);
        List<String> names = new ArrayList<>();
        List<Long> ids = new ArrayList<>();
        for (BaseEntityDTO type : types) {
            names.add(DialogUtil.getDisplayText(this, type.getName()));
            ids.add(type.getId());
        }
        leaveTypeSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        if (userLeave.getLeaveType() != null) {
            // A negative index, meaning the type was not found, is clamped to 0, so the first type
            // is selected.
            leaveTypeSpinner.setSelection(Math.max(0, DialogUtil.indexOf(ids, userLeave.getLeaveType().getId())));
        }
    }

    private void submit() {
        int position = leaveTypeSpinner.getSelectedItemPosition();
        // With no types loaded the position is -1 or the list is empty, and either case stops the
        // submit with a message.
        if (position < 0 || position >= leaveTypes.size()) {
            showError(R.string.leave_type_required);
            return;
        }
        userLeave.setLeaveType(leaveTypes.get(position));
        // The dates are formatted from the two Calendars, which the date fragment may have changed
        // in place.
        userLeave.setFromDate(DateUtils.formatDate(fromDate));
        userLeave.setToDate(DateUtils.formatDate(toDate));
        userLeave.setNote(noteView.getText().toString());
        // The DTO is sent as changed here, and this same object is the one returned to the caller
        // on success.
        new LeaveAddPresenter(this, this).submitLeave(userLeave);
    }

    @Override
    public void onResult(TaskResult result) {
        // Results of other tasks, and replies that are not a BaseAddResponse, cause no action
        // here.
        if (result == null || !StringUtils2.isSameRequest(result.getTaskId(), LeaveAddPresenter.tag)
                || !(result.getResult() instanceof BaseAddResponse)) return;
        Intent intent = new Intent();
        intent.putExtra("COMMAND", "REFRESH");
        intent.putExtra("USER_LEAVE_DETAILS", userLeave);
        setResult(RESULT_OK, intent);
        // The result is set before the dialog opens, so it stands even if the screen is left
        // without pressing the dialog button.
        showConfirmDialog(R.string.dialog_title_success, R.string.leave_saved, (dialog, which) -> finish());
    }
}
