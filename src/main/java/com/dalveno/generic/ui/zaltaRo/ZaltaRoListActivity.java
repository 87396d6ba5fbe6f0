/*
 * Lists pending plans through the base list screen. load starts ZaltaRoUserListTask, and its List
 * reply fills plans and one row per plan. A row tap asks whether to approve or reject, and the
 * approval reply reloads the list. Plans and rows share one order, so a row position indexes
 * plans.
 */
package com.dalveno.generic.ui.zaltaRo;

import androidx.appcompat.app.AlertDialog;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.ZaltaRoApproveDisapproveDTO;
import com.dalveno.generic.dto.ZaltaRoDTO;
import com.dalveno.generic.ui.SimpleListActivity;

import java.util.ArrayList;
import java.util.List;

import app.daldeno.ZaltaRoApprovalPresenter;
import app.sync.TaskResult;
import app.visit2.StringUtils2;
import app.zaltaro.ZaltaRoUserListTask;

/**
 * The subordinates' tour plans that wait for approval; a tap approves or rejects one. Opened from
 * the pending menu's tour plan entry.
 */
public class ZaltaRoListActivity extends SimpleListActivity {

    private final List<ZaltaRoDTO> plans = new ArrayList<>();

    @Override
    protected String getScreenTitle() {
        return getString(R.string.report_menu_tour_plan);
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.label_no_data);
    }

    @Override
    protected void load() {
        new ZaltaRoUserListTask(this, this).execute();
    }

    @Override
    protected void onRowClick(int position) {
        // The dialog holds this plan, not its position, so a reload while it is open does not
        // change which plan is sent.
        ZaltaRoDTO plan = plans.get(position);
        new AlertDialog.Builder(this)
                .setTitle(R.string.report_menu_tour_plan)
                .setMessage(R.string.tour_plan_approve_confirm)
                .setPositiveButton(R.string.label_approve, (d, w) -> approve(plan, true))
                .setNegativeButton(R.string.label_reject, (d, w) -> approve(plan, false))
                .show();
    }

    /**
     * Approve and reject send the same request and differ only in the flag.
     */
    private void approve(ZaltaRoDTO plan, boolean approved) {
        ZaltaRoApproveDisapproveDTO dto = new ZaltaRoApproveDisapproveDTO();
        dto.setId(plan.getId());
        dto.setIsApproved(approved);
        new ZaltaRoApprovalPresenter(this, this).approveZaltaRo(dto);
    }

    @Override
    public void onResult(TaskResult result) {
        // The element type is not checked before the unchecked add below.
        if (StringUtils2.isEqual(result.getKey(), ZaltaRoUserListTask.requestCode) && result.getData() instanceof List) {
            plans.clear();
            plans.addAll((List<ZaltaRoDTO>) result.getData());
            List<Row> rows = new ArrayList<>();
            for (ZaltaRoDTO plan : plans) {
                // A plan without a market shows the dummy string in place of its market name.
                rows.add(new Row(getString(R.string.tour_plan_approval_row, plan.getUserName(), plan.getDate(),
                        plan.getMarket() == null ? getString(R.string.dummy_string) : plan.getMarket().getMarketName()), null));
            }
            showRows(rows);
        } else if (StringUtils2.isEqual(result.getKey(), ZaltaRoApprovalPresenter.requestTag) && result.getData() instanceof Boolean) {
            // Any Boolean reply reloads the list, whatever its value.
            load();
        }
    }
}
