package com.dalveno.generic.ui.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.UserDTO;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import app.core.UserSession;

/**
 * The user's attendance location from the stored user (dest_view_attendance_location): its
 * coordinates, and a marker on a map where Google Play services can draw one.
 */
public class ViewAttendanceLocationFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_view_attendance_location, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The profile menu offers this screen only when the stored user has a location.
        UserDTO user = UserSession.getUser(requireContext());
        if (user == null || user.getAttendanceLat() == null || user.getAttendanceLon() == null) {
            return;
        }
        LatLng location = new LatLng(user.getAttendanceLat(), user.getAttendanceLon());
        ((TextView) view.findViewById(R.id.tv_location)).setText(getString(R.string.attendance_location_coordinates,
                String.valueOf(location.latitude), String.valueOf(location.longitude)));
        SupportMapFragment map = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        if (map != null) {
            map.getMapAsync(googleMap -> {
                googleMap.addMarker(new MarkerOptions().position(location));
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 16f));
            });
        }
    }
}
