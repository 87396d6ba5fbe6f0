/*
 * Runs LocationMonitoringService through Robolectric's ServiceController. Before each test, setUp
 * grants fine location, sets a non-empty access token, enables the tracking preference and the GPS
 * provider, and empties the point repository. Readings are pushed through the shadow
 * LocationManager and delivered by idling the main looper. Because storing finishes off the main
 * thread, the repository count is then polled. Further tests check that the service stops itself
 * without a token and starts BlankActivity when GPS is off.
 */
package com.dalveno.generic.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.dalveno.generic.dto.LocationPointDTO;
import com.dalveno.generic.ui.BlankActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import app.core.AuthPrefs;
import app.core.LastLocationStore;
import app.core.LocationCache;
import app.core.PermissionChecker;
import app.dao.LocationPointRepository;
import app.model.Permission;

/**
 * Runs the location service under the app's manifest (DalveNoApplication): accurate fixes from
 * the platform provider (Robolectric has no Google Play services) are stored for upload and kept
 * as the last location, inaccurate ones only update the in-memory cache; a logged-out user stops
 * the service, and GPS off brings up the warning.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationMonitoringServiceTest {

    /**
     * Set in setUp for each test; every test reads preferences and services through it.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A non-empty token keeps the service running; stopsWhenLoggedOut clears it to an empty
        // string to get the opposite.
        AuthPrefs.setAccessToken(app, "token");
        // Tracking is switched on, which the storing test relies on.
        PermissionChecker.putPreference(app, Permission.ENABLE_LOCATION_TRACKING.getName(), true);
        // GPS is on by default here; warnsWhenGpsIsOff switches it off again in its own test.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The repository's open helper lives as long as the process, i.e. across tests.
        LocationPointRepository repo = new LocationPointRepository(app);
        // Collects every stored id and deletes them, so each test's counts start from zero.
        List<Long> ids = new java.util.ArrayList<>();
        for (LocationPointDTO.PointDTO p : repo.getAll()) {
            ids.add(p.getId());
        }
        repo.deleteByIds(ids);
    }

    /**
     * Builds a GPS-provider location. The time argument sets only the wall-clock time, while the
     * elapsed-realtime stamp is taken from the current clock.
     */
    private static Location fix(double lat, double lng, float accuracy, long time) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(accuracy);
        l.setTime(time);
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        return l;
    }

    /**
     * Polls at most 100 times 20 ms, about two seconds, and returns silently either way; the
     * caller's assertEquals decides.
     */
    private static void waitForStore(LocationPointRepository repo, int count) throws Exception {
        for (int i = 0; i < 100 && repo.getCount() < count; i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void storesAccurateFixesAndStopsCleanly() throws Exception {
        // create() then startCommand with flags 0 and start id 1, as the system would start it.
        ServiceController<LocationMonitoringService> controller =
                Robolectric.buildService(LocationMonitoringService.class, new Intent()).create().startCommand(0, 1);
        assertTrue(LocationMonitoringService.isRunning(app));
        assertNotNull(shadowOf(controller.get()).getLastForegroundNotification());
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // An accuracy of 12 metres is expected to count as accurate, so this reading is stored.
        shadowOf(lm).simulateLocation(fix(23.81, 90.41, 12f, 1_000_000L));
        // Idling the main looper delivers the simulated reading to the service's listener.
        shadowOf(Looper.getMainLooper()).idle();
        LocationPointRepository repo = new LocationPointRepository(app);
        waitForStore(repo, 1);
        assertEquals(1, repo.getCount());
        // The in-memory cache takes the accurate reading's latitude.
        assertEquals(23.81, LocationCache.getLatitude(), 1e-9);

        // The platform provider delivers at most one fix per UPDATE_INTERVAL_MS.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(LocationMonitoringService.UPDATE_INTERVAL_MS + 1000));
        // An accuracy of 500 metres is expected to be rejected for storage.
        shadowOf(lm).simulateLocation(fix(23.90, 90.50, 500f, 2_000_000L));
        shadowOf(Looper.getMainLooper()).idle();
        // waitForStore cannot show that nothing more arrives, since it returns at once when the
        // count is already 1, so a fixed wait gives any background store time to land.
        Thread.sleep(200);
        assertEquals("inaccurate fix is not stored", 1, repo.getCount());
        // The inaccurate reading still updates the cache, which now holds 23.90.
        assertEquals(23.90, LocationCache.getLatitude(), 1e-9);

        LocationPointDTO.PointDTO last = LastLocationStore.getLastLocation(app);
        assertNotNull(last);
        // The last stored location stays at the accurate 23.81, not the later 23.90.
        assertEquals(23.81, last.getLatitude(), 1e-9);
        controller.destroy();
        // Destroying the service makes isRunning report false.
        assertFalse(LocationMonitoringService.isRunning(app));
    }

    @Test
    public void stopsWhenLoggedOut() {
        // An empty token stands for a logged-out user.
        AuthPrefs.setAccessToken(app, "");
        ServiceController<LocationMonitoringService> controller =
                Robolectric.buildService(LocationMonitoringService.class, new Intent()).create().startCommand(0, 1);
        // The service stops itself during startCommand instead of tracking.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void warnsWhenGpsIsOff() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Robolectric.buildService(LocationMonitoringService.class, new Intent()).create().startCommand(0, 1);
        // GPS being off should make the service start the BlankActivity warning screen.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(BlankActivity.class.getName(), started.getComponent().getClassName());
    }
}
