package com.dalveno.generic.ui.distributor;

import android.content.Intent;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.ui.SimpleListActivity;

import java.util.ArrayList;
import java.util.List;

import app.dao.RetailerDataSource;
import app.sync.TaskResult;

/**
 * The distributor list: the user's distributors as the last sync stored them, name and code. Opened
 * as a picker (SELECT_ONLY), a tap hands the distributor back as DISTRIBUTOR_DETAILS_KEY.
 */
public class DistributorListActivity extends SimpleListActivity {

    private final List<DistributorDTO> distributors = new ArrayList<>();

    @Override
    protected String getScreenTitle() {
        return getString(R.string.distributor_list_title);
    }

    @Override
    protected void load() {
        distributors.clear();
        distributors.addAll(new RetailerDataSource(this).getAll());
        List<Row> rows = new ArrayList<>();
        for (DistributorDTO distributor : distributors) rows.add(new Row(distributor.getName(), distributor.getCode()));
        showRows(rows);
    }

    @Override
    protected void onRowClick(int position) {
        if (!getIntent().getBooleanExtra("SELECT_ONLY", false)) return;
        setResult(RESULT_OK, new Intent().putExtra("DISTRIBUTOR_DETAILS_KEY", distributors.get(position)));
        finish();
    }

    @Override
    public void onResult(TaskResult result) {
    }
}
