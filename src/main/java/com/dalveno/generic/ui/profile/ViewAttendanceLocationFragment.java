package com.dalveno.generic.ui.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.ui.map.MapFragment;
import com.google.android.gms.maps.model.LatLng;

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
        // The map's toolbar stays on, as Google Maps has it by default.
        MapFragment.showPoint(this, view, new LatLng(user.getAttendanceLat(), user.getAttendanceLon()), true);
    }
}
