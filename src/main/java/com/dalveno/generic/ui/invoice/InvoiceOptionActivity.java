package com.dalveno.generic.ui.invoice;

import com.dalveno.generic.ui.SimpleListActivity;

import app.model.FeatureKey;
import app.sync.TaskResult;

/**
 * The invoice menu (module INVOICE), opened from the report and order menus. It offers one row per
 * invoice list; no invoice list screen is in the build yet, so it shows that there is nothing to
 * open.
 */
public class InvoiceOptionActivity extends SimpleListActivity {

    @Override
    protected String getScreenTitle() {
        return FeatureKey.INVOICE.getDisplayName();
    }

    @Override
    protected void load() {
        showEmpty();
    }

    @Override
    public void onResult(TaskResult result) {
    }
}
