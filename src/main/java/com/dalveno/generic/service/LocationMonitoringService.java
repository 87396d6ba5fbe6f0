package com.dalveno.generic.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.dalveno.gazi.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.LocationPointDTO;
import com.dalveno.generic.ui.BlankActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.AuthPrefs;
import app.core.LastLocationStore;
import app.core.LocationCache;
import app.core.PermissionChecker;
import app.dao.LocationPointRepository;
import app.model.LogType;
import app.model.Permission;
import app.repository.LogRepository;
import app.visit2.DateUtils;
import app.visit2.DeviceInfo;
import app.visit2.StringUtils2;

/**
 * Foreground service that tracks the device location while a user is logged in. Each fix goes to
 * {@link LocationCache}; a fix accurate enough is also stored as a point in
 * {@link LocationPointRepository} (for the location upload workers) and as the last known location
 * in {@link LastLocationStore}. Updates come from the fused location provider, or from the
 * platform GPS and network providers when Google Play services is missing or refuses the request.
 * When GPS is switched off the GPS-off warning (BlankActivity) is shown. The service stops itself
 * when the user is logged out or location tracking is not allowed; the watchdog worker starts it
 * again later.
 */
public class LocationMonitoringService extends Service {

    private static final String TAG = "LocationMonitoring";

    /** Notification channel of the tracking notification. */
    public static final String CHANNEL_ID = "LOCATION_TRACKING";
    private static final int NOTIFICATION_ID = 7301;

    /** Wanted time between updates. */
    static final long UPDATE_INTERVAL_MS = 60_000L;
    /** Updates come no faster than this, even when another app asks for more. */
    static final long FASTEST_INTERVAL_MS = 30_000L;
    /** Movement below this many metres brings no update; the upload then sends the last location. */
    static final float MIN_DISPLACEMENT_M = 20f;
    /** Fixes less accurate than this (radius in metres) are not stored as points. */
    static final float MAX_ACCURACY_M = 100f;

    private static volatile boolean running;

    private final ExecutorService storeExecutor = Executors.newSingleThreadExecutor();

    private LocationPointRepository pointRepository;
    private LogRepository logger;
    private FusedLocationProviderClient fusedClient;
    private LocationManager locationManager;
    private boolean updatesRequested;
    private Boolean gpsEnabled;

    private final LocationCallback fusedCallback = new LocationCallback() {
        @Override
        public void onLocationResult(@NonNull LocationResult result) {
            for (Location location : result.getLocations()) {
                onLocation(location);
            }
        }
    };

    private final LocationListener platformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Deprecated callback, still abstract before API 29.
        }

        @Override
        public void onProviderEnabled(String provider) {
            checkGps();
        }

        @Override
        public void onProviderDisabled(String provider) {
            checkGps();
        }
    };

    private final BroadcastReceiver providersReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkGps();
        }
    };

    /**
     * True while the service is alive in this process (between onCreate and onDestroy), or when
     * the system lists it among this app's running services.
     */
    public static boolean isRunning(Context context) {
        if (running) {
            return true;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            // Since Android 8 this lists only the caller's own services, which is all we look for.
            List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
            if (services != null) {
                for (ActivityManager.RunningServiceInfo info : services) {
                    if (LocationMonitoringService.class.getName().equals(info.service.getClassName())
                            && context.getPackageName().equals(info.service.getPackageName())) {
                        return true;
                    }
                }
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "Running services not readable", e);
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        pointRepository = new LocationPointRepository(this);
        logger = LogRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase());
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        log("LocationMonitoringService -> onCreate on API " + Build.VERSION.SDK_INT);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // startForegroundService requires startForeground before anything else, even when the
        // service stops at once.
        if (!enterForeground() || !hasLocationPermission(this)) {
            log("LocationMonitoringService -> no location permission, stopping");
            stopSelf();
            return START_NOT_STICKY;
        }
        if (!isTrackingAllowed()) {
            log("LocationMonitoringService -> logged out or tracking not permitted, stopping");
            stopSelf();
            return START_NOT_STICKY;
        }
        if (!updatesRequested) {
            updatesRequested = true;
            registerReceiver(providersReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
            requestUpdates();
        }
        checkGps();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        running = false;
        if (updatesRequested) {
            updatesRequested = false;
            try {
                unregisterReceiver(providersReceiver);
            } catch (IllegalArgumentException ignored) {
                // Not registered.
            }
            removeUpdates();
        }
        storeExecutor.shutdown();
        log("LocationMonitoringService -> onDestroy");
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** A logged-in user (either token stored) holding location tracking or add-location permission. */
    private boolean isTrackingAllowed() {
        boolean loggedIn = !(StringUtils2.isBlank(AuthPrefs.getAccessToken(this))
                && StringUtils2.isBlank(AuthPrefs.getRefreshToken(this)));
        return loggedIn && PermissionChecker.hasAnyPermission(this,
                Permission.ENABLE_LOCATION_TRACKING, Permission.ADD_LOCATION);
    }

    private static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Shows the tracking notification and makes this a location foreground service. */
    private boolean enterForeground() {
        Notification notification = buildNotification(!Boolean.FALSE.equals(gpsEnabled));
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
            } else {
                startForeground(NOTIFICATION_ID, notification);
            }
            return true;
        } catch (RuntimeException e) {
            // Android 12+ refuses a start from the background, Android 14 one without the
            // location permission.
            Log.w(TAG, "startForeground refused", e);
            log("LocationMonitoringService -> startForeground refused: " + e.getMessage());
            return false;
        }
    }

    private Notification buildNotification(boolean gpsOn) {
        createChannel();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.outline_notifications_24)
                .setContentTitle(getString(R.string.location_tracking_notification_title))
                .setContentText(getString(gpsOn
                        ? R.string.location_tracking_notification_text
                        : R.string.location_tracking_gps_off_text))
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setOngoing(true)
                .setOnlyAlertOnce(true);
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            int flags = PendingIntent.FLAG_UPDATE_CURRENT
                    | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
            builder.setContentIntent(PendingIntent.getActivity(this, 0, launch, flags));
        }
        return builder.build();
    }

    private void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.location_tracking_channel_name), NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
    }

    /** Fused provider when Google Play services is usable, otherwise the platform providers. */
    @SuppressLint("MissingPermission")
    private void requestUpdates() {
        int availability;
        try {
            availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        } catch (RuntimeException e) {
            // The check throws when the app manifest lacks the services version meta-data.
            availability = ConnectionResult.DEVELOPER_ERROR;
        }
        if (availability != ConnectionResult.SUCCESS) {
            log("LocationMonitoringService -> Google Play services unavailable (" + availability
                    + "), using the platform providers");
            requestPlatformUpdates();
            return;
        }
        LocationRequest request = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(UPDATE_INTERVAL_MS)
                .setFastestInterval(FASTEST_INTERVAL_MS)
                .setSmallestDisplacement(MIN_DISPLACEMENT_M);
        try {
            fusedClient = LocationServices.getFusedLocationProviderClient(this);
            fusedClient.requestLocationUpdates(request, fusedCallback, Looper.getMainLooper())
                    .addOnFailureListener(error -> {
                        log("LocationMonitoringService -> fused updates refused: " + error.getMessage());
                        fusedClient = null;
                        if (updatesRequested) {
                            requestPlatformUpdates();
                        }
                    });
            log("LocationMonitoringService -> fused location updates requested");
        } catch (RuntimeException e) {
            log("LocationMonitoringService -> fused updates failed: " + e.getMessage());
            fusedClient = null;
            requestPlatformUpdates();
        }
    }

    @SuppressLint("MissingPermission")
    private void requestPlatformUpdates() {
        if (locationManager == null) {
            return;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (locationManager.getAllProviders().contains(provider)) {
                    locationManager.requestLocationUpdates(provider, UPDATE_INTERVAL_MS, MIN_DISPLACEMENT_M,
                            platformListener, Looper.getMainLooper());
                }
            } catch (RuntimeException e) {
                // SecurityException when coarse-only meets GPS, IllegalArgumentException for an
                // unknown provider: the other provider may still work.
                log("LocationMonitoringService -> " + provider + " updates failed: " + e.getMessage());
            }
        }
    }

    private void removeUpdates() {
        if (fusedClient != null) {
            fusedClient.removeLocationUpdates(fusedCallback);
            fusedClient = null;
        }
        if (locationManager != null) {
            locationManager.removeUpdates(platformListener);
        }
    }

    /**
     * Follows the GPS switch: turning it off updates the notification and shows the GPS-off
     * warning once; turning it on restores the notification.
     */
    private void checkGps() {
        boolean enabled = DeviceInfo.isGpsEnabled(this);
        if (gpsEnabled != null && gpsEnabled == enabled) {
            return;
        }
        gpsEnabled = enabled;
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(NOTIFICATION_ID, buildNotification(enabled));
        }
        if (!enabled) {
            log("LocationMonitoringService -> GPS turned off");
            try {
                startActivity(new Intent(this, BlankActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (RuntimeException e) {
                Log.w(TAG, "GPS warning not shown", e);
            }
        } else {
            log("LocationMonitoringService -> GPS turned on");
        }
    }

    /** Runs on the main thread; the point is stored on the service's own thread. */
    private void onLocation(Location location) {
        if (location == null) {
            return;
        }
        LocationCache.updateLocation(location);
        if (location.hasAccuracy() && location.getAccuracy() > MAX_ACCURACY_M) {
            log("LocationMonitoringService -> fix skipped, accuracy " + location.getAccuracy() + " m");
            return;
        }
        final LocationPointDTO.PointDTO point = toPoint(location);
        try {
            storeExecutor.execute(() -> storePoint(point));
        } catch (RuntimeException e) {
            // Executor already shut down: the service is being destroyed.
            Log.w(TAG, "Point dropped", e);
        }
    }

    private LocationPointDTO.PointDTO toPoint(Location location) {
        LocationPointDTO.PointDTO point = new LocationPointDTO.PointDTO();
        point.setLatitude(location.getLatitude());
        point.setLongitude(location.getLongitude());
        point.setAccuracy(location.hasAccuracy() ? (double) location.getAccuracy() : null);
        point.setBatteryStatus(DeviceInfo.getBatteryStatus(this));
        long time = location.getTime() > 0 ? location.getTime() : System.currentTimeMillis();
        point.setLocationTime(DateUtils.formatDateTime(time));
        return point;
    }

    private void storePoint(LocationPointDTO.PointDTO point) {
        try {
            point.setAddress(lookUpAddress(point.getLatitude(), point.getLongitude()));
            long id = pointRepository.insert(point);
            LastLocationStore.saveLastLocation(this, point);
            log("LocationMonitoringService -> point stored, id: " + id + ", lat: " + point.getLatitude()
                    + ", lon: " + point.getLongitude() + ", accuracy: " + point.getAccuracy());
        } catch (RuntimeException e) {
            Log.w(TAG, "Point not stored", e);
            log("LocationMonitoringService -> point not stored: " + e.getMessage());
        }
    }

    /** One-line street address of the point, or null when no geocoder is present or it fails. */
    @SuppressWarnings("deprecation")
    private String lookUpAddress(double latitude, double longitude) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address address = addresses.get(0);
            StringBuilder line = new StringBuilder();
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                if (line.length() > 0) {
                    line.append(", ");
                }
                line.append(address.getAddressLine(i));
            }
            return line.length() > 0 ? line.toString() : null;
        } catch (Exception e) {
            // No network or no geocoder backend: the point is stored without an address.
            return null;
        }
    }

    private void log(String message) {
        if (logger != null) {
            logger.log(LogType.LOCATION_MONITORING, message);
        }
    }
}
