package com.dalveno.generic.ui.report;

import android.os.Bundle;
import android.widget.ListView;

import app.core.ReportMenuBuilder;

import com.dalveno.gazi.R;

import java.util.List;

import app.menu.MenuItem2;

/**
 * Activity for showing report of the application which shows the list of reports in menu form.
 */
public class ReportListActivity extends base.BaseActivity {

    private ListView listView;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_report_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        listView = (ListView) findViewById(R.id.list);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        loadReports();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Loads reports into the list.
     */
    private void loadReports() {
        // The list is rebuilt each time setupViews runs. listView must already be set by
        // initViews.
        List<MenuItem2> items = ReportMenuBuilder.buildReportMenu(this);
        // Create and set adapter to the list
        ReportItemAdapter adapter = new ReportItemAdapter(this, items);
        listView.setAdapter(adapter);

    }
}
