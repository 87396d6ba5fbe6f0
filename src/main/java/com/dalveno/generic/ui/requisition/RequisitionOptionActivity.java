package com.dalveno.generic.ui.requisition;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.dalveno.gazi.R;

import app.databinding.SampleRequisitionFilter;
import app.requisition.SampleRequisitionListTask;

/**
 * The sample requisitions (module SAMPLE_REQUISITION) as the report menu opens them, this month's,
 * or as the pending menu does (REQUISITION_HISTORY_FROM_PENDING), those still waiting for approval.
 * Rows, details and approval are the site list's; "New sample requisition" opens the add screen,
 * and the list is loaded again on coming back.
 */
public class RequisitionOptionActivity extends SampleRequisitionListActivity {

    @Override
    protected void load() {
        SampleRequisitionFilter filter = new SampleRequisitionFilter();
        filter.setPendingOrThisMonth(getIntent().getBooleanExtra("REQUISITION_HISTORY_FROM_PENDING", false));
        SampleRequisitionListTask task = new SampleRequisitionListTask(this, this);
        task.setFilter(filter);
        task.load();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        setLoading(true);
        load();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.action_new_sample_requisition, Menu.NONE, R.string.menu_sample_requisition_add);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_new_sample_requisition) return super.onOptionsItemSelected(item);
        startActivity(new Intent(this, SampleRequisitionAddActivity.class));
        return true;
    }
}
