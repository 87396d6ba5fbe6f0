package com.dalveno.generic.barcodeReader;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import app.core.LocationCache;
import app.core.PermissionChecker;
import app.dao.CustomerDataSource;
import app.dao.RetailerDataSource;
import app.model.FeatureKey;
import app.model.Permission;
import app.model.VisitType;
import app.sync.TaskResult;
import app.visit2.PrefsHelper;
import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.ui.SimpleListActivity;
import com.dalveno.generic.ui.customer.CustomerDetailsActivity;
import com.dalveno.generic.ui.distributor.DistributorDetailsActivity;

import java.util.UUID;

/**
 * The QR-code engagement screen (dashboard quick action "Engagement"). No code-scanning library
 * is part of this build: the customer's or distributor's code comes into the code field as a
 * keyboard-wedge scanner types it, or is typed. Start visit finds the synced customer or
 * distributor of that code (of the kinds the user may visit by QR code), checks in there as the
 * other check-ins are kept (PREF_ENGAGEMENT) and opens its details, as the pending-visit snackbar
 * opens them.
 */
public class BarcodeScannerActivity extends SimpleListActivity {

    private EditText codeView;

    @Override
    protected String getScreenTitle() {
        return FeatureKey.ENGAGEMENT.getDisplayName();
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.barcode_scanner_hint);
    }

    @Override
    protected void load() {
        if (codeView == null) {
            codeView = new EditText(this);
            codeView.setHint(R.string.barcode_scanner_code);
            Button start = new Button(this);
            start.setText(R.string.barcode_scanner_start);
            start.setOnClickListener(v -> start(codeView.getText().toString().trim()));
            View frame = findViewById(R.id.simple_list_frame);
            ViewGroup root = (ViewGroup) frame.getParent();
            root.addView(codeView, root.indexOfChild(frame));
            root.addView(start, root.indexOfChild(frame));
        }
        showEmpty();
    }

    private void start(String code) {
        Double latitude = LocationCache.getLatitude(), longitude = LocationCache.getLongitude();
        if (latitude == null || longitude == null) {
            showToastRes(R.string.user_attendance_location_validation);
            return;
        }
        if (PermissionChecker.hasPermission(this, Permission.CREATE_CUSTOMER_ENGAGEMENT_WITH_QR_CODE)) {
            for (CustomerDTO customer : new CustomerDataSource(this).getAll()) {
                if (code.equalsIgnoreCase(customer.getCustomerCode())) {
                    checkIn(VisitType.VISIT_FOR_CUSTOMER, customer.getId(), latitude, longitude);
                    startActivity(new Intent(this, CustomerDetailsActivity.class).putExtra("CUSTOMER_DETAILS_KEY", customer));
                    finish();
                    return;
                }
            }
        }
        if (PermissionChecker.hasPermission(this, Permission.CREATE_DISTRIBUTOR_ENGAGEMENT_WITH_QR_CODE)) {
            for (DistributorDTO distributor : new RetailerDataSource(this).getAll()) {
                if (code.equalsIgnoreCase(distributor.getCode())) {
                    checkIn(VisitType.VISIT_FOR_DISTRIBUTOR, distributor.getId(), latitude, longitude);
                    startActivity(new Intent(this, DistributorDetailsActivity.class).putExtra("DISTRIBUTOR_ID_KEY", (long) distributor.getId()));
                    finish();
                    return;
                }
            }
        }
        showToastRes(R.string.barcode_scanner_unknown);
    }

    /** The check-in as the visit form reads it: type, id, start, longitude, latitude, guid, end (none yet). */
    private void checkIn(VisitType type, Long id, Double latitude, Double longitude) {
        PrefsHelper.putString(this, "PREF_ENGAGEMENT", type.getName() + "," + id + "," + System.currentTimeMillis()
                + "," + longitude + "," + latitude + "," + UUID.randomUUID() + ",null");
    }

    @Override
    public void onResult(TaskResult result) {
    }
}
