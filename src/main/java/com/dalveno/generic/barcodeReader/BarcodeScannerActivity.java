package com.dalveno.generic.barcodeReader;

import app.model.FeatureKey;
import app.sync.TaskResult;
import com.dalveno.gazi.R;
import com.dalveno.generic.ui.SimpleListActivity;

/**
 * The QR-code engagement screen (dashboard quick action "Engagement"). No code-scanning library
 * is part of this build, so the screen shows its title and the empty-state text.
 */
public class BarcodeScannerActivity extends SimpleListActivity {

    @Override
    protected String getScreenTitle() {
        return FeatureKey.ENGAGEMENT.getDisplayName();
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.barcode_scanner_unavailable);
    }

    @Override
    protected void load() {
        showEmpty();
    }

    @Override
    public void onResult(TaskResult result) {
    }
}
