package com.dalveno.generic.ui.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalveno.gazi.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * A point (LATITUDE, LONGITUDE) on the map (dest_map, or inside another screen): its coordinates,
 * and a marker where Google Play services can draw one. SHOW_DIRECTION_AT_MAP turns on the map's
 * toolbar, which offers the way to the marker.
 */
public class MapFragment extends Fragment {

    public static MapFragment newInstance(double latitude, double longitude) {
        Bundle args = new Bundle();
        args.putDouble("LATITUDE", latitude);
        args.putDouble("LONGITUDE", longitude);
        MapFragment fragment = new MapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_view_attendance_location, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        showPoint(this, view, new LatLng(args.getDouble("LATITUDE"), args.getDouble("LONGITUDE")),
                args.getBoolean("SHOW_DIRECTION_AT_MAP"));
    }

    /**
     * Shows the point in a fragment_view_attendance_location view: its coordinates, and its marker on
     * the map where Play services can draw one, with the map's toolbar (the way there) as asked.
     */
    public static void showPoint(Fragment fragment, View view, LatLng point, boolean mapToolbar) {
        ((TextView) view.findViewById(R.id.tv_location)).setText(fragment.getString(R.string.attendance_location_coordinates,
                String.valueOf(point.latitude), String.valueOf(point.longitude)));
        SupportMapFragment map = (SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.map);
        if (map != null) {
            map.getMapAsync(googleMap -> {
                googleMap.addMarker(new MarkerOptions().position(point));
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 16f));
                googleMap.getUiSettings().setMapToolbarEnabled(mapToolbar);
            });
        }
    }
}
