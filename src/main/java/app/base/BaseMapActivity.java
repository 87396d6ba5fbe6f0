package app.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.DalveNoBaseActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

import app.visit2.DialogUtil;

/**
 * Base of the map screens. onCreate reads the extras, sets the layout (which holds a
 * SupportMapFragment with id "map"), prepares the data, asks for the map and loads the data; a
 * subclass draws in drawMap, which runs once the map is ready and again whenever its data arrives
 * (googleMap stays null until then, e.g. where Google Play services are missing).
 */
public abstract class BaseMapActivity extends DalveNoBaseActivity {

    protected GoogleMap googleMap;

    /** Sets the content view. */
    protected abstract void initLayout();

    /** Draws the data on googleMap, when there is one. */
    protected abstract void drawMap();

    protected void readExtras() {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        readExtras();
        initLayout();
        initData();
        SupportMapFragment map = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (map != null) {
            map.getMapAsync(ready -> {
                googleMap = ready;
                drawMap();
            });
        }
        loadData();
    }

    protected void showError(int titleRes, String message) {
        DialogUtil.showErrorDialog(context, titleRes, message);
    }

    protected void showErrorResource(int titleRes, int messageRes) {
        DialogUtil.showErrorDialog(context, titleRes, messageRes);
    }

    /** The smallest bounds that hold every point. */
    protected LatLngBounds buildBounds(List<LatLng> points) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        return builder.build();
    }
}
