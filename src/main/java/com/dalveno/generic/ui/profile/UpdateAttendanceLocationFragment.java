/*
 * Sends the device's coordinates as the user's attendance location. onViewCreated fixes latitude
 * and longitude once, shows them or a not-found message, and wires the button to submit. submit
 * sends them through AttendanceLocationTask, and on a true reply onUpdated copies them into the
 * stored user, saves it, shows a toast and navigates up.
 */
package com.dalveno.generic.ui.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.AttendanceLocationUpdateReqDTO;
import com.dalveno.generic.dto.LocationPointDTO;
import com.dalveno.generic.dto.UserDTO;

import app.core.LastLocationStore;
import app.core.LocationCache;
import app.core.UserSession;
import app.sync.TaskResult;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;
import app.workforce.AttendanceLocationTask;

/**
 * Sets the user's attendance location (dest_update_attendance_location) to the current location:
 * the latest fix of the location service, else the last one it stored. Once the server confirms,
 * the stored user carries the new location and the screen closes.
 */
public class UpdateAttendanceLocationFragment extends Fragment {

    /**
     * Fixed when the view is created; a later fix does not change what submit sends.
     */
    private Double latitude;
    private Double longitude;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_update_attendance_location, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LocationPointDTO.PointDTO last = LastLocationStore.getLastLocation(requireContext());
        // Each coordinate falls back on its own: the live cache first, then the stored last
        // location, else null. A cache holding only a latitude would therefore pair it with the
        // stored longitude.
        latitude = LocationCache.getLatitude() != null ? LocationCache.getLatitude() : last == null ? null : last.getLatitude();
        longitude = LocationCache.getLongitude() != null ? LocationCache.getLongitude() : last == null ? null : last.getLongitude();
        ((TextView) view.findViewById(R.id.tv_location)).setText(StringUtils2.isLocationMissing(latitude, longitude)
                ? getString(R.string.attendance_location_not_found)
                : getString(R.string.attendance_location_coordinates, String.valueOf(latitude), String.valueOf(longitude)));
        view.findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Checks the same pair that is shown, so a missing location only shows a toast.
        if (StringUtils2.isLocationMissing(latitude, longitude)) {
            DialogUtil.showToast(requireContext(), R.string.attendance_location_not_found);
            return;
        }
        // The reply goes to onUpdated.
        new AttendanceLocationTask(requireActivity(), this::onUpdated)
                .updateLocation(new AttendanceLocationUpdateReqDTO(latitude, longitude));
    }

    // Only a confirmed update (true) is stored; the task has already shown any error.
    private void onUpdated(TaskResult result) {
        // A fragment detached by the time the reply arrives saves nothing.
        if (!Boolean.TRUE.equals(result.getData()) || getContext() == null) {
            return;
        }
        UserDTO user = UserSession.getUser(requireContext());
        // With no stored user, only the server holds the new location; the toast and navigation
        // still happen.
        if (user != null) {
            user.setAttendanceLat(latitude);
            user.setAttendanceLon(longitude);
            UserSession.saveUser(requireContext(), user);
        }
        DialogUtil.showToast(requireContext(), R.string.attendance_location_updated);
        NavHostFragment.findNavController(this).navigateUp();
    }
}
