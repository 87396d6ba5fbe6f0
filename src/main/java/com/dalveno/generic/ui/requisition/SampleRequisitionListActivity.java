/*
 * Lists sample requisitions as one row each, showing id, date and approval status. load starts the
 * list task, filtered to the site passed in when IS_FOR_PROJECT is set. onResult handles three
 * task replies, told apart by key: the list reply rebuilds the rows, the details reply opens a
 * dialog, and a successful approve reply loads the list again. requisitions holds the rows' DTOs
 * in display order, which lets a tapped position be turned into an id for the details task.
 */
package com.dalveno.generic.ui.requisition;

import androidx.appcompat.app.AlertDialog;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.SampleRequisitionDTO;
import com.dalveno.generic.response.SampleRequisitionListResponseData;
import com.dalveno.generic.ui.SimpleListActivity;

import java.util.ArrayList;
import java.util.List;

import app.databinding.SampleRequisitionFilter;
import app.model.ApprovalStatus;
import app.model.FeatureKey;
import app.model2.Site;
import app.requisition.SampleRequisitionApproveTask;
import app.requisition.SampleRequisitionDetailsTask;
import app.requisition.SampleRequisitionListTask;
import app.sync.TaskResult;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;
import mapper.ProjectHelper;

/**
 * The sample requisitions of the site a site's menu opens it for (IS_FOR_PROJECT, "site"): a row
 * each, with its date and approval status. A tap shows its details, with Approve while it is
 * pending.
 */
public class SampleRequisitionListActivity extends SimpleListActivity {

    /**
     * Kept in the same order as the rows given to showRows, so a row position indexes it directly.
     * Each list reply replaces it.
     */
    private final List<SampleRequisitionDTO> requisitions = new ArrayList<>();

    @Override
    protected String getScreenTitle() {
        return FeatureKey.SAMPLE_REQUISITION.getDisplayName();
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.label_no_data);
    }

    @Override
    protected void load() {
        SampleRequisitionListTask task = new SampleRequisitionListTask(this, this);
        // Without IS_FOR_PROJECT no filter is set, so the list task runs with its own defaults.
        if (getIntent().getBooleanExtra("IS_FOR_PROJECT", false)) {
            SampleRequisitionFilter filter = new SampleRequisitionFilter();
            filter.setProject(ProjectHelper.toProject((Site) getIntent().getSerializableExtra("site")));
            task.setFilter(filter);
            task.setForProject(true);
        }
        task.load();
    }

    @Override
    protected void onRowClick(int position) {
        // Fetches the full requisition by id; its reply comes back to onResult under the details
        // tag.
        new SampleRequisitionDetailsTask(this, this).loadDetails(requisitions.get(position).getId());
    }

    /**
     * A status name that findByName does not match is shown as its raw string.
     */
    private static String status(SampleRequisitionDTO requisition) {
        ApprovalStatus status = ApprovalStatus.findByName(String.valueOf(requisition.getApprovalStatus()));
        return status == null ? requisition.getApprovalStatus() : status.getDisplayName();
    }

    private void showDetails(SampleRequisitionDTO requisition) {
        StringBuilder text = new StringBuilder();
        // A requisition with no detail list shows only its note and status.
        if (requisition.getDetailList() != null) {
            for (OrderDetailsBaseDTO detail : requisition.getDetailList()) {
                text.append(getString(R.string.sample_requisition_detail_row,
                        detail.getProduct() == null ? null : detail.getProduct().getName(),
                        StringUtils2.formatLong(detail.getQuantity() == null ? 0 : detail.getQuantity().longValue()))).append('\n');
            }
        }
        text.append(DialogUtil.getDisplayText(this, requisition.getNote())).append('\n').append(status(requisition));
        AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.sample_requisition_row, String.valueOf(requisition.getId()),
                        DateUtils.formatDate(requisition.getCreatedAt())))
                .setMessage(text)
                .setNegativeButton(R.string.action_dialog_cancel, null);
        // Approve is offered only when the status string equals PENDING's name. The approve reply
        // comes back to onResult.
        if (ApprovalStatus.PENDING.getName().equals(requisition.getApprovalStatus())) {
            dialog.setPositiveButton(R.string.label_approve,
                    (d, w) -> new SampleRequisitionApproveTask(this, this).approve(requisition));
        }
        dialog.show();
    }

    @Override
    public void onResult(TaskResult result) {
        Object data = result.getData();
        if (StringUtils2.isEqual(result.getKey(), SampleRequisitionListTask.requestTag)) {
            requisitions.clear();
            // Any other reply data leaves requisitions empty, so an empty row list is shown.
            if (data instanceof SampleRequisitionListResponseData) {
                requisitions.addAll(((SampleRequisitionListResponseData) data).getContent());
            }
            List<Row> rows = new ArrayList<>();
            for (SampleRequisitionDTO requisition : requisitions) {
                rows.add(new Row(getString(R.string.sample_requisition_row, String.valueOf(requisition.getId()),
                        DateUtils.formatDate(requisition.getCreatedAt())), status(requisition)));
            }
            showRows(rows);
        } else if (StringUtils2.isEqual(result.getKey(), SampleRequisitionDetailsTask.requestTag)
                && data instanceof SampleRequisitionDTO) {
            showDetails((SampleRequisitionDTO) data);
        } else if (StringUtils2.isEqual(result.getKey(), SampleRequisitionApproveTask.requestTag)
                && Boolean.TRUE.equals(data)) {
            setLoading(true);
            load();
        }
    }
}
