package com.dalveno.generic.barcodeReader;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import app.core.AppPrefs;
import app.core.LocationCache;
import app.core.PermissionChecker;
import app.dao.CustomerDataSource;
import app.dao.RetailerDataSource;
import app.engagement2.CheckInTask;
import app.model.FeatureKey;
import app.model.Permission;
import app.model.VisitType;
import app.sync.TaskResult;
import app.visit2.DialogUtil;
import app.visit2.PrefsHelper;
import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.Engagement.EngagementCheckInRequestDto;
import com.dalveno.generic.response.BaseMicroServiceAddResponse;
import com.dalveno.generic.ui.SimpleListActivity;
import com.dalveno.generic.ui.customer.CustomerDetailsActivity;
import com.dalveno.generic.ui.distributor.DistributorDetailsActivity;

import java.util.UUID;

/**
 * The QR-code engagement screen (dashboard quick action "Engagement"). No code-scanning library
 * is part of this build: the customer's or distributor's code comes into the code field as a
 * keyboard-wedge scanner types it, or is typed. Start visit finds the synced customer or
 * distributor of that code (of the kinds the user may visit by QR code), checks in there as the
 * other check-ins are kept (PREF_ENGAGEMENT, and the server's check-in id, which the visit form
 * checks out) and opens its details, as the pending-visit snackbar opens them.
 */
public class BarcodeScannerActivity extends SimpleListActivity {

    private EditText codeView;
    /** The check-in kept, and the details opened, once the server has taken it. */
    private String engagement;
    private Intent details;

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
                    details = new Intent(this, CustomerDetailsActivity.class).putExtra("CUSTOMER_DETAILS_KEY", customer);
                    checkIn(VisitType.VISIT_FOR_CUSTOMER, customer.getId(), latitude, longitude);
                    return;
                }
            }
        }
        if (PermissionChecker.hasPermission(this, Permission.CREATE_DISTRIBUTOR_ENGAGEMENT_WITH_QR_CODE)) {
            for (DistributorDTO distributor : new RetailerDataSource(this).getAll()) {
                if (code.equalsIgnoreCase(distributor.getCode())) {
                    details = new Intent(this, DistributorDetailsActivity.class).putExtra("DISTRIBUTOR_ID_KEY", (long) distributor.getId());
                    checkIn(VisitType.VISIT_FOR_DISTRIBUTOR, distributor.getId(), latitude, longitude);
                    return;
                }
            }
        }
        showToastRes(R.string.barcode_scanner_unknown);
    }

    /** The check-in as the visit form reads it: type, id, start, longitude, latitude, guid, end (none yet); sent to the server too. */
    private void checkIn(VisitType type, Long id, Double latitude, Double longitude) {
        String guid = UUID.randomUUID().toString();
        engagement = type.getName() + "," + id + "," + System.currentTimeMillis() + "," + longitude + "," + latitude + "," + guid + ",null";
        EngagementCheckInRequestDto request = new EngagementCheckInRequestDto();
        request.setGuid(guid);
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        if (type == VisitType.VISIT_FOR_CUSTOMER) request.setCustomerId(id);
        else request.setDistributorId(id);
        new CheckInTask(this, this).checkIn(request);
    }

    /** The server's check-in: its id is kept for the visit form's check-out, and the details open. */
    @Override
    public void onResult(TaskResult result) {
        Object data = result == null ? null : result.getData();
        Long checkInId = data instanceof BaseMicroServiceAddResponse && ((BaseMicroServiceAddResponse) data).getData() != null
                ? ((BaseMicroServiceAddResponse) data).getData().getId() : null;
        if (checkInId == null || checkInId == 0L) {
            DialogUtil.showErrorDialog(this, R.string.dialog_title_error, R.string.engagement_check_in_failed);
            return;
        }
        PrefsHelper.putString(this, "PREF_ENGAGEMENT", engagement);
        AppPrefs.setEngagementCheckInId(this, checkInId);
        startActivity(details);
        finish();
    }
}
