/*
 * Draws one user's tracked path for one day on the map. readExtras takes the user and the day,
 * falling back to today, initData labels the screen, and loadData asks LocationApi for the
 * locations between the day's first and last second. A successful answer replaces points and calls
 * drawMap, which sets the markers, the line and the camera; any failure shows an error dialog and
 * leaves the previous points in place.
 */
package com.dalveno.generic.ui.tracking;

import android.os.Bundle;
import android.widget.TextView;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.TrackingLocationDTO;
import com.dalveno.generic.response.LocationUserLocationListResponse;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.api.LocationApi;
import app.base.BaseMapActivity;
import app.core.ApiFactory;
import app.exception.ValidationException;
import app.model2.OrderRecord;
import app.sync.ApiCallback;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;
import retrofit2.Response;

/**
 * One team member's tracked locations of one day (opened from the team attendance list with the
 * member as "USER_DETAILS_KEY", an OrderRecord whose parentId is the user id, and the day as
 * "CALENDAR_KEY"): the points joined by a line, with markers at the first and the last.
 */
public class TrackingMapActivity extends BaseMapActivity {

    private OrderRecord user;
    private Calendar day;
    /**
     * Starts empty and is replaced only by a successful load, so drawMap has nothing to draw until
     * then.
     */
    private List<TrackingLocationDTO> points = new ArrayList<>();

    @Override
    protected void readExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            user = (OrderRecord) extras.getSerializable("USER_DETAILS_KEY");
            day = (Calendar) extras.getSerializable("CALENDAR_KEY");
        }
        // Without a day extra the map shows today's locations.
        if (day == null) day = Calendar.getInstance();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_tracking_map);
    }

    @Override
    protected void initData() {
        if (user != null) {
            ((TextView) findViewById(R.id.tv_user)).setText(user.getTitle() + " (" + user.getCode() + ")");
        }
    }

    @Override
    protected void loadData() {
        // No request is made without a user id, and the map stays empty.
        if (user == null || user.getParentId() == null) return;
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setUserId(user.getParentId());
        String date = DateUtils.formatDate(day);
        // The range spans the whole calendar day, from its first to its last second.
        criteria.setFromDateTime(date + " 00:00:00");
        criteria.setToDateTime(date + " 23:59:59");
        showProgress();
        ApiFactory.createFmcgClient(this).create(LocationApi.class).listUserLocations(criteria)
                .enqueue(new ApiCallback<LocationUserLocationListResponse>() {
                    @Override
                    public void onSuccess(Response<LocationUserLocationListResponse> response) {
                        hideProgress();
                        try {
                            // Missing data or content throws a ValidationException named after the
                            // missing part; the catch below turns any exception, from these checks
                            // or from validateResponse, into an error dialog with its message.
                            validateResponse(response.body());
                            if (response.body().getData() == null) throw new ValidationException("Data");
                            List<TrackingLocationDTO> content = response.body().getData().getContent();
                            if (content == null) throw new ValidationException("Tracking List");
                            points = content;
                            drawMap();
                        } catch (Exception e) {
                            showError(R.string.dialog_title_error, e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        hideProgress();
                        showError(R.string.dialog_title_error, t.getMessage());
                    }
                });
    }

    @Override
    protected void drawMap() {
        // Does nothing until both the map and the points are available, so it can be called before
        // either is ready.
        if (googleMap == null || points.isEmpty()) return;
        // Removes earlier markers and lines so a redraw does not stack on an old path.
        googleMap.clear();
        List<LatLng> line = new ArrayList<>();
        List<String> times = new ArrayList<>();
        for (TrackingLocationDTO point : points) {
            // Points without both coordinates are skipped; times is filled in step with line, so
            // its first and last entries belong to the first and last drawn points.
            if (point != null && point.getLatitude() != null && point.getLongitude() != null) {
                line.add(new LatLng(point.getLatitude(), point.getLongitude()));
                times.add(point.getLocationTime());
            }
        }
        // If no point has coordinates, nothing is drawn and the cleared map stays empty.
        if (line.isEmpty()) return;
        // With a single usable point, the start and end markers sit on the same spot.
        googleMap.addMarker(new MarkerOptions().position(line.get(0))
                .title(DialogUtil.formatString(this, R.string.tracking_map_start, times.get(0))));
        googleMap.addMarker(new MarkerOptions().position(line.get(line.size() - 1))
                .title(DialogUtil.formatString(this, R.string.tracking_map_end, times.get(times.size() - 1))));
        googleMap.addPolyline(new PolylineOptions().addAll(line).color(getResources().getColor(R.color.colorMapLine)));
        int width = getResources().getDisplayMetrics().widthPixels;
        // The camera fits all points with padding of 12% of the screen width, e.g. 129 px on a
        // 1080 px wide screen.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(buildBounds(line), width,
                getResources().getDisplayMetrics().heightPixels, (int) (width * 0.12)));
    }
}
