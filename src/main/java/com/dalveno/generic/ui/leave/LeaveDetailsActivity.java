/*
 * Shows one leave request passed in as an extra and lets the user forward, edit, approve or reject
 * it, depending on permissions, rank and the request's current forwarded and approved flags.
 * Button clicks go through small wrappers to updateLeaveStatus. That writes the new flags into the
 * shared userLeave object and sends it with editUserLeave, and on any failure the previous flags
 * are put back. Editing instead opens LeaveManageActivity for a result under requestCode, then
 * redraws from the DTO that screen returns. Both flags are tri-state Booleans, where null means
 * that step has not happened yet.
 */
package com.dalveno.generic.ui.leave;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.api.UserLeaveApi;
import base.BaseActivity;
import app.core.ApiFactory;
import app.core.PermissionChecker;
import app.core.UserAccessChecker;
import app.exception.ValidationException;
import app.model.Permission;
import retrofit2.Call;
import app.sync.ApiCallback;
import retrofit2.Response;
import retrofit2.Retrofit;
import app.sync.AuthSession;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.UserLeaveDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.fasterxml.jackson.databind.ObjectMapper;

public class LeaveDetailsActivity extends BaseActivity {

    /**
     * editLeave and onActivityResult share this code, so only the edit screen's result replaces
     * the shown leave.
     */
    private final int requestCode = 101;

    private TextView userNameView, userCodeView, dateView, leaveTypeView, statusView, forwardedByView, forwardedAtView, approvedByView, approvedAtView, commentView;
    private Button forwardButton, editButton, approveButton, rejectButton;

    private UserLeaveDTO userLeave;

    /**
     * These hold the flag values from before the last status request, for restoreLeaveStatus to
     * write back. They only mean something after sendLeaveStatus has run.
     */
    private Boolean previousForwarded, previousIsApproved;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_leave_details);
    }

    @Override
    protected void readExtras() {
        super.readExtras();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userLeave = (UserLeaveDTO) bundle.getSerializable("USER_LEAVE_DETAILS");
        }
        // An empty DTO stands in when no leave was passed, so the getters used in updateViews and
        // applyPermissions run on a non-null object.
        if (userLeave == null) {
            userLeave = new UserLeaveDTO();
        }
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        forwardButton.setOnClickListener(this::onForwardClicked);
        editButton.setOnClickListener(this::onEditClicked);
        approveButton.setOnClickListener(this::onApproveClicked);
        rejectButton.setOnClickListener(this::onRejectClicked);
    }


    @Override
    protected void initViews() {
        super.initViews();
        userNameView = findViewById(R.id.tv_user_name);
        userCodeView = findViewById(R.id.tv_user_code);
        dateView = findViewById(R.id.tv_date);
        leaveTypeView = findViewById(R.id.tv_leave_type);
        statusView = findViewById(R.id.tv_status);
        forwardedByView = findViewById(R.id.tv_forwarded_by);
        forwardedAtView = findViewById(R.id.tv_forwarded_at);
        approvedByView = findViewById(R.id.tv_approved_by);
        approvedAtView = findViewById(R.id.tv_approved_at);
        commentView = findViewById(R.id.tv_comment);
        forwardButton = findViewById(R.id.btn_forward);
        editButton = findViewById(R.id.btn_edit);
        approveButton = findViewById(R.id.btn_approve);
        rejectButton = findViewById(R.id.btn_reject);
    }

    @Override
    protected void updateViews() {
        super.updateViews();
        if (userLeave.getUser() != null) {
            userNameView.setText(DialogUtil.getDisplayText(this, userLeave.getUser().getUserName()));
            userCodeView.setText(DialogUtil.getDisplayText(this, userLeave.getUser().getUserCode()));
        }
        String date;
        // When the from and to dates are equal strings, the single-date format gets one argument.
        // Otherwise both dates are filled into the range format.
        if (StringUtils2.isEqual(userLeave.getFromDate(), userLeave.getToDate())) {
            date = String.format(getResources().getString(R.string.leave_date_same), userLeave.getFromDate());
        } else {
            date = String.format(getResources().getString(R.string.leave_date_range), userLeave.getFromDate(), userLeave.getToDate());
        }
        dateView.setText(date);
        if (userLeave.getLeaveType() != null) {
            leaveTypeView.setText(DialogUtil.getLabeledText(this, R.string.leave_type_tv, userLeave.getLeaveType().getName()));
        }
        statusView.setText(DialogUtil.getLabeledText(this, R.string.common_status_tv, userLeave.getStatus()));
        // The user name is taken out null-safely, so getLabeledText gets null instead of the call
        // failing when the leave has not been forwarded.
        String forwardedBy = userLeave.getForwardedBy() != null ? userLeave.getForwardedBy().getUserName() : null;
        forwardedByView.setText(DialogUtil.getLabeledText(this, R.string.common_forwarded_by, forwardedBy));
        forwardedAtView.setText(DialogUtil.getLabeledText(this, R.string.common_forwarded_at, userLeave.getForwardedAt()));
        String approvedBy = userLeave.getApprovedBy() != null ? userLeave.getApprovedBy().getUserName() : null;
        approvedByView.setText(DialogUtil.getLabeledText(this, R.string.common_approved_by, approvedBy));
        approvedAtView.setText(DialogUtil.getLabeledText(this, R.string.common_approved_at, userLeave.getApprovedAt()));
        commentView.setText(DialogUtil.getDisplayText(this, userLeave.getNote()));
    }

    @Override
    protected void applyPermissions() {
        super.applyPermissions();
        boolean hasForwardLeave = PermissionChecker.hasPermission(this, Permission.FORWARD_LEAVE);
        boolean hasApproveLeave = PermissionChecker.hasPermission(this, Permission.APPROVE_LEAVE);
        boolean hasEditLeave = PermissionChecker.hasPermission(this, Permission.EDIT_LEAVE);
        // restrictRank gates the forward, approve and reject buttons, but not the edit button.
        boolean restrictRank = UserAccessChecker.hasHigherRank(this, userLeave.getCreatedBy());
        // Forward and edit show only while both flags are still null, that is, while no decision
        // has been recorded.
        showViewIfPermitted(forwardButton, Permission.FORWARD_LEAVE, restrictRank && userLeave.getForwarded() == null && userLeave.getIsApproved() == null);
        showViewIfPermitted(editButton, Permission.EDIT_LEAVE, hasEditLeave && userLeave.getForwarded() == null && userLeave.getIsApproved() == null);
        // Example: forwarded is true, isApproved is null, and the user holds APPROVE_LEAVE and
        // outranks the creator, so the second clause is true and approve shows. A user with both
        // permissions can also approve before forwarding. A forwarded value of false, from a
        // rejection at the forward stage, hides approve.
        showView(approveButton, restrictRank && ((hasForwardLeave && hasApproveLeave && userLeave.getIsApproved() == null && (userLeave.getForwarded() == null || userLeave.getForwarded()))
                || (hasApproveLeave && userLeave.getForwarded() != null && userLeave.getForwarded() && userLeave.getIsApproved() == null)));
        // A forwarder can reject while neither flag is set. An approver can reject after
        // forwarding, while the approval is still pending.
        showView(rejectButton, restrictRank && ((hasForwardLeave && userLeave.getForwarded() == null && userLeave.getIsApproved() == null)
                || (hasApproveLeave && userLeave.getForwarded() != null && userLeave.getForwarded() && userLeave.getIsApproved() == null)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The field is named explicitly because the parameter of the same name shadows it.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    userLeave = (UserLeaveDTO) bundle.getSerializable("USER_LEAVE_DETAILS");
                }
                updateViews();
            }
        }
    }

    private void forwardLeave() {
        updateLeaveStatus(true, null);
    }

    private void editLeave() {
        Intent leaveManageIntent = new Intent(this, LeaveManageActivity.class);
        leaveManageIntent.putExtra("IS_EDITABLE", true);
        leaveManageIntent.putExtra("USER_LEAVE_DETAILS", userLeave);
        this.startActivityForResult(leaveManageIntent, this.requestCode);
    }

    private void approveLeave() {
        updateLeaveStatus(null, true);
    }

    private void rejectLeave() {
        // A rejection before forwarding sends forwarded=false. After forwarding, while approval is
        // pending, it sends isApproved=false. If forwarded is already false, nothing is sent.
        if (userLeave.getForwarded() == null) {
            updateLeaveStatus(false, null);
        } else if (userLeave.getForwarded() && userLeave.getIsApproved() == null) {
            updateLeaveStatus(null, false);
        }
    }

    /**
     * A null argument clears that flag in the DTO that is sent, because sendLeaveStatus writes
     * both arguments exactly as given.
     */
    private void updateLeaveStatus(Boolean forwarded, Boolean isApproved) {
        sendLeaveStatus(forwarded, isApproved);
    }

    private void onForwardClicked(View v) {
        forwardLeave();
    }

    private void onEditClicked(View v) {
        editLeave();
    }

    private void onApproveClicked(View v) {
        approveLeave();
    }

    private void onRejectClicked(View v) {
        rejectLeave();
    }


    /**
     * The flags are written into userLeave before the request. They are restored on a failure or
     * error response.
     */
    private void sendLeaveStatus(final Boolean forwarded, final Boolean isApproved) {
        if (userLeave == null) {
            return;
        }
        Retrofit client = ApiFactory.createFmcgClient(this);
        // The current flags are saved before they are overwritten, so every failure path can undo
        // the change through restoreLeaveStatus.
        previousForwarded = userLeave.getForwarded();
        previousIsApproved = userLeave.getIsApproved();
        userLeave.setForwarded(forwarded);
        userLeave.setIsApproved(isApproved);
        // The whole DTO, now holding the new flags, is the request body.
        Call<BaseAddResponse> apiCall = client.create(UserLeaveApi.class).editUserLeave(userLeave);

        showProgress();
        apiCall.enqueue(new ApiCallback<BaseAddResponse>() {
            @Override
            public void onResponse(Call<BaseAddResponse> call, Response<BaseAddResponse> response) {
                hideProgress();
                // On 401 the flags are restored and the token is refreshed. The user is told, but
                // the request is not retried.
                if (response.code() == 401) {
                    restoreLeaveStatus();
                    try {
                        AuthSession.refreshToken(context);
                        showInfoDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMessageDialog(R.string.dialog_title_error, e.getMessage());
                    }
                } else if (response.isSuccessful() || response.body() != null) {
                    BaseAddResponse data = response.body();
                    handleStatusResponse(data, forwarded, isApproved);
                } else {
                    // The flags are restored before the error body is parsed. handleStatusResponse
                    // may restore them again, which writes the same saved values.
                    restoreLeaveStatus();
                    try {
                        // The error body is read as the same response type, so the server's
                        // message can reach handleStatusResponse. A parse failure is logged
                        // and shown in an error dialog.
                        String errorBodyString = response.errorBody().string();
                        ObjectMapper mapper = new ObjectMapper();
                        BaseAddResponse data = mapper.readValue(errorBodyString, BaseAddResponse.class);
                        handleStatusResponse(data, forwarded, isApproved);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMessageDialog(R.string.dialog_title_error, e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseAddResponse> call, Throwable t) {
                hideProgress();
                restoreLeaveStatus();
                DialogUtil.showMessage(LeaveDetailsActivity.this, R.string.dialog_title_error, R.string.common_network_error_message);
            }
        });
    }


    /**
     * The response passes only when checkResponse passes, data is present and data has an id. Any
     * exception, including the ValidationExceptions thrown here, restores the flags and shows its
     * message.
     */
    private void handleStatusResponse(BaseAddResponse data, Boolean forwarded, Boolean isApproved) {
        try {
            checkResponse(data);
            BaseAddResponseData responseData = data.getData();
            if (responseData == null) {
                throw new ValidationException("Data");
            }
            if (responseData.getId() == null) {
                throw new ValidationException("Id");
            }
            // The label comes from the flags that were sent: isApproved true gives Approved,
            // otherwise forwarded true gives Forwarded, otherwise Rejected. For example, an early
            // rejection sends (false, null) and shows "Leave Rejected Successfully".
            String action = "Rejected";
            if (isApproved != null && isApproved) {
                action = "Approved";
            } else if (forwarded != null && forwarded) {
                action = "Forwarded";
            }
            action = String.format("Leave %s Successfully", action);
            showSuccessDialog(R.string.dialog_title_success, action);
        } catch (Exception e) {
            restoreLeaveStatus();
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
        }
    }

    private void restoreLeaveStatus() {
        userLeave.setForwarded(previousForwarded);
        userLeave.setIsApproved(previousIsApproved);
    }

}
