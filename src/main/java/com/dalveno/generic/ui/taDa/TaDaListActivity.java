/*
 * Lists daily TA/DA claims from DailyTaDaClaimListTask and, in pending mode, sends an approve or
 * reject decision through DailyTaDaClaimManageTask. Both tasks report back to onResult, which
 * tells them apart by task id: a saved decision triggers a fresh load, and a list result rebuilds
 * claims and the rows together. The claims list must stay in the same order as the rows, because
 * onRowClick picks a claim by row position.
 */
package com.dalveno.generic.ui.taDa;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DailyTaDaClaimDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.ui.SimpleListActivity;

import java.util.ArrayList;
import java.util.List;

import app.core.UserSession;
import app.model.ApprovalStatus;
import app.sync.TaskResult;
import app.tada.DailyTaDaClaimListTask;
import app.tada.DailyTaDaClaimManageTask;
import app.visit2.AmountFormatter;
import app.visit2.StringUtils2;

/**
 * Daily TA/DA claims: extra TYPE MY_TA_DA (dashboard menu) lists the user's own claims,
 * FIELD_FORCE_PENDING_TA_DA (pending menu) the other users' pending claims, each of which the user
 * approves or rejects with a tap.
 */
public class TaDaListActivity extends SimpleListActivity {
    /**
     * Set once from the intent extra; any TYPE other than FIELD_FORCE_PENDING_TA_DA, including
     * none, gives the user's own claims.
     */
    private boolean pending;
    private final List<DailyTaDaClaimDTO> claims = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so the mode is already set if the superclass loads or asks
        // for the title during creation.
        pending = "FIELD_FORCE_PENDING_TA_DA".equals(getIntent().getStringExtra("TYPE"));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.dashboard_menu_ta_da);
    }

    @Override
    protected void load() {
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        // like the leave list: my own claims, or everyone else's
        if (pending) criteria.setNotUserId(UserSession.getUserId(this));
        else criteria.setUserId(UserSession.getUserId(this));
        // Pending mode asks only for claims awaiting approval; own mode shows every status.
        criteria.setApproveFilter((pending ? ApprovalStatus.PENDING : ApprovalStatus.ALL).getName());
        DailyTaDaClaimListTask task = new DailyTaDaClaimListTask(this, this);
        task.setCriteria(criteria);
        task.execute();
    }

    @Override
    protected void onRowClick(int position) {
        // Own claims are read-only; only pending claims open the decision dialog.
        if (!pending) return;
        DailyTaDaClaimDTO claim = claims.get(position);
        new AlertDialog.Builder(this)
                .setMessage(R.string.ta_da_decide_confirm)
                .setPositiveButton(R.string.label_approve, (d, w) -> decide(claim, ApprovalStatus.APPROVED))
                .setNegativeButton(R.string.label_reject, (d, w) -> decide(claim, ApprovalStatus.REJECTED))
                .setNeutralButton(R.string.action_dialog_cancel, null)
                .show();
    }

    private void decide(DailyTaDaClaimDTO claim, ApprovalStatus status) {
        // The decision carries only the claim id and the new status, not the rest of the claim.
        DailyTaDaClaimDTO decision = new DailyTaDaClaimDTO();
        decision.setId(claim.getId());
        decision.setApprovalStatus(status.getName());
        DailyTaDaClaimManageTask task = new DailyTaDaClaimManageTask(this, this);
        task.setClaim(decision);
        task.execute();
    }

    @Override
    public void onResult(TaskResult result) {
        if (result == null) return;
        if (StringUtils2.isSameRequest(result.getTaskId(), DailyTaDaClaimManageTask.requestTag)) {
            // A Long result means the decision was saved, and the list reloads to show the new
            // state; any other result leaves the list as it is, with no toast.
            if (result.getResult() instanceof Long) {
                Toast.makeText(this, R.string.ta_da_claim_saved, Toast.LENGTH_SHORT).show();
                setLoading(true);
                load();
            }
            return;
        }
        if (!StringUtils2.isSameRequest(result.getTaskId(), DailyTaDaClaimListTask.requestTag)) return;
        // Cleared even when the result is not a list, so a failed load shows an empty list rather
        // than claims that no longer match any row.
        claims.clear();
        List<Row> rows = new ArrayList<>();
        if (result.getResult() instanceof List) {
            for (Object item : (List<?>) result.getResult()) {
                DailyTaDaClaimDTO claim = (DailyTaDaClaimDTO) item;
                ApprovalStatus status = ApprovalStatus.findByName(claim.getApprovalStatus());
                claims.add(claim);
                // Pending rows lead with the claimant, as "name: date"; a status name that
                // findByName does not know is shown raw instead of a display name.
                rows.add(new Row(pending ? claim.getUserName() + ": " + claim.getDate() : claim.getDate(),
                        getString(R.string.ta_da_claim_row, AmountFormatter.format(claim.getAmount()),
                                status == null ? claim.getApprovalStatus() : status.getDisplayName())));
            }
        }
        showRows(rows);
    }
}
