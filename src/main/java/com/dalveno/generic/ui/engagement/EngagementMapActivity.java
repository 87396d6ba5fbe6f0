/*
 * Draws one engagement's route on a map: a check-in marker, the tracked positions of the
 * engagement's user between check-in and check-out, green markers for order events, and a
 * check-out marker, all joined by a polyline. readExtras takes the engagement and initData derives
 * the time window and user from it. loadData requests the tracking points only when the user holds
 * the location-view permission. A response is validated in handleLocationResponse, stored in
 * trackingLocations, and the map is redrawn. drawMap can also run without tracking data, in which
 * case only the check-in and check-out points are shown.
 */
package com.dalveno.generic.ui.engagement;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.core.ApiFactory;
import app.core.PermissionChecker;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.EngagementDTO;
import com.dalveno.generic.dto.LocationDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.TrackingLocationDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.response.LocationUserLocationListResponse;
import com.dalveno.generic.response.LocationUserLocationListResponseData;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.api.LocationApi;
import app.model.ReportType;
import app.model.Permission;

import app.sync.AuthSession;

import app.visit2.DateUtils;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

import app.base.BaseMapActivity;

import app.exception.ValidationException;

import retrofit2.Call;
import app.sync.ApiCallback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class EngagementMapActivity extends BaseMapActivity {

	private EngagementDTO engagement;
	private Calendar startDate;
	private Calendar endDate;
	private UserDTO user;
	/**
	 * Stays null until a response is handled; drawMap treats null the same as an empty list.
	 */
	private List<TrackingLocationDTO> trackingLocations;

	/**
	 * Any exception here, including a ValidationException naming the missing part, ends in an
	 * error dialog, and trackingLocations keeps its previous value.
	 */
	private void handleLocationResponse(LocationUserLocationListResponse response) {
		try {
			validateResponse(response);
			LocationUserLocationListResponseData data = response.getData();
			if (data == null) {
				throw new ValidationException("Data");
			}
			List<TrackingLocationDTO> content = data.getContent();
			if (content == null) {
				throw new ValidationException("Tracking List");
			}
			trackingLocations = content;
			drawMap();
		} catch (Exception ex) {
			showError(R.string.dialog_title_error, ex.getMessage());
		}
	}

	private void fetchTrackingLocations() {
		// Without a user there is nothing to query, so no request is sent.
		if(user == null) return;
		// Both ends of the window are needed; if either date is null, no request is sent.
		if (startDate != null && endDate != null) {
			Retrofit apiService = ApiFactory.createFmcgClient(this);
			SearchCriteriaDTO request = new SearchCriteriaDTO();
			request.setUserId(user.getId());
			String fromDateTime = DateUtils.formatDateTime(startDate);
			request.setFromDateTime(fromDateTime);
			String toDateTime = DateUtils.formatDateTime(endDate);
			request.setToDateTime(toDateTime);

			Call<LocationUserLocationListResponse> api = apiService.create(LocationApi.class)
					.listUserLocations(request);
			// Progress is shown before enqueueing, and both callbacks hide it first, whatever the
			// outcome.
			showProgress();
			api.enqueue(new ApiCallback<LocationUserLocationListResponse>() {
				@Override
				public void onResponse(Call<LocationUserLocationListResponse> call,
						Response<LocationUserLocationListResponse> response) {
					hideProgress();
					try {
						// On 401 the session is cleared and a message is shown instead of drawing.
						if (response.code() == 401) {
							AuthSession.clearSession(context);
							showErrorResource(R.string.dialog_title_error, R.string.common_refresh_token_updated);
							return;
						} else if (response.isSuccessful() || response.body() != null) {
							LocationUserLocationListResponse body = response.body();
							handleLocationResponse(body);
						} else {
							// Otherwise the error body is parsed as the same response type, so its
							// content goes through the same validation and error message.
							ObjectMapper objectMapper = new ObjectMapper();
							String jsonString = response.errorBody().string();
							LocationUserLocationListResponse locationUserListResponse = objectMapper.readValue(jsonString,
									LocationUserLocationListResponse.class);
							handleLocationResponse(locationUserListResponse);
						}
					} catch (Exception ex) {
						// Failures here, such as an unparseable error body, are logged and
						// shown as an error dialog.
						ex.printStackTrace();
						showError(R.string.dialog_title_error, ex.getMessage());
					}
				}

				@Override
				public void onFailure(Call<LocationUserLocationListResponse> call, Throwable t) {
					hideProgress();
					showError(R.string.dialog_title_error, t.getMessage());
				}
			});
		}
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_engagement_map);
	}

	@Override
	protected void drawMap() {
		if (googleMap != null) {
			// Clearing first keeps repeated draws from stacking markers and lines.
			googleMap.clear();
			// Points are collected in route order (check-in, tracking points, check-out), and this
			// order shapes the polyline.
			List<LatLng> latLngList = new ArrayList<>();
			if (engagement != null) {
				// check in
				LocationDTO checkInLocation = engagement.getCheckInLocation();
				if (checkInLocation != null && !StringUtils2.isInvalidLocation(checkInLocation.getLatitude(),
						checkInLocation.getLongitude())) {
					LatLng checkInLatLong = new LatLng(checkInLocation.getLatitude(), checkInLocation.getLongitude());
					latLngList.add(checkInLatLong);
					googleMap.addMarker(new MarkerOptions().position(checkInLatLong)
							.title(getString(R.string.engagement_start_location))
							.icon(BitmapDescriptorFactory.defaultMarker()));
				}
			}
			if (StringUtils2.isNotEmpty(trackingLocations)) {
				for (TrackingLocationDTO tracking : trackingLocations) {
					if (tracking == null) continue;
					// Every tracking point joins the route, but only order events get their own
					// marker.
					LatLng latLng = new LatLng(tracking.getLatitude(), tracking.getLongitude());
					latLngList.add(latLng);
					// order
					if (StringUtils2.isSameText(tracking.getEvent(), ReportType.PRIMARY_ORDER.getName())
							|| StringUtils2.isSameText(tracking.getEvent(), ReportType.SECONDARY_ORDER.getName())) {
						googleMap.addMarker(new MarkerOptions().position(latLng)
								.title(DialogUtil.formatString(this, R.string.order_tv, tracking.getLocationTime()))
								.icon(BitmapDescriptorFactory
										.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
					}
				}
			}
			// check out
			if (engagement != null) {
				LocationDTO checkOutLocation = engagement.getCheckOutLocation();
				if (checkOutLocation != null && !StringUtils2.isInvalidLocation(checkOutLocation.getLatitude(),
						checkOutLocation.getLongitude())) {
					LatLng checkOutLatLong = new LatLng(checkOutLocation.getLatitude(), checkOutLocation.getLongitude());
					latLngList.add(checkOutLatLong);
					googleMap.addMarker(new MarkerOptions().position(checkOutLatLong)
							.title(getString(R.string.engagement_end_location))
							.icon(BitmapDescriptorFactory.defaultMarker()));
				}
			}
			// The line and the camera move happen only when there is at least one point.
			if (StringUtils2.isNotEmpty(latLngList)) {
				googleMap.addPolyline(new PolylineOptions().clickable(true).addAll(latLngList)
						.color(getResources().getColor(R.color.colorMapLine)));
				LatLngBounds bounds = buildBounds(latLngList);
				int width = getResources().getDisplayMetrics().widthPixels;
				int height = getResources().getDisplayMetrics().heightPixels;
				// The padding is 12% of the screen width; for example, 1080 px gives 129.6, which
				// the cast truncates to 129 px.
				int padding = (int) (width * 0.12);
				googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding));
				// The my-location layer is switched on only if fine location permission has
				// already been granted.
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					googleMap.setMyLocationEnabled(true);
				}
			}
		}
	}

	@Override
	protected void readExtras() {
		super.readExtras();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// extras.get returns a plain Object, so it is cast to EngagementDTO.
			this.engagement = (EngagementDTO) extras.get("ENGAGEMENT");
		}
	}

	@Override
	protected void loadData() {
		super.loadData();
		if (PermissionChecker.hasPermission(this, Permission.VIEW_LOCATION)) {
			fetchTrackingLocations();
		}
	}

	@Override
	protected void initData() {
		super.initData();
		if (this.engagement != null) {
			// The check-in and check-out times become the start and end of the tracking request
			// window.
			this.startDate = DateUtils.parseDate(engagement.getCheckInTime());
			this.endDate = DateUtils.parseDate(engagement.getCheckOutTime());
			this.user = engagement.getUser();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

}
