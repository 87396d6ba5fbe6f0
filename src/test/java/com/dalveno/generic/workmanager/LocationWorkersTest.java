/*
 * Runs each location worker once through runWorker, after storePoints has set a refresh token,
 * turned tracking on and left exactly two points in the store. The update and upload workers must
 * empty the store on success. A stopped server makes the upload worker report success yet keep
 * both points. The watchdog starts LocationMonitoringService only while the refresh token is
 * non-empty.
 */
package com.dalveno.generic.workmanager;

import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.workmanager.WorkersTest.runWorker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.work.ListenableWorker;
import androidx.work.WorkManager;

import com.dalveno.generic.dto.LocationPointDTO;
import com.dalveno.generic.service.LocationMonitoringService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.core.AuthPrefs;
import app.core.PermissionChecker;
import app.dao.LocationPointRepository;
import app.model.Permission;
import stubs.backend.BackendRule;

/** The location workers, run once against the stand-in by a signed-in user (jobs 2.5, 2.6, 2.7). */
@RunWith(RobolectricTestRunner.class)
public class LocationWorkersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The repository is rebuilt in each storePoints run, and the tests read its count afterwards.
     */
    private LocationPointRepository points;
    @Rule
    public final BackendRule backend = BackendRule.program();

    /** Signed in (a token is kept), location tracking allowed, and two tracked points stored. */
    @Before
    public void storePoints() {
        // A non-empty refresh token stands for a signed-in user. The watchdog test clears it to ""
        // to check the opposite case.
        AuthPrefs.setRefreshToken(app, "refresh");
        PermissionChecker.putPreference(app, Permission.ENABLE_LOCATION_TRACKING.getName(), true);
        points = new LocationPointRepository(app);
        // The ids are gathered first and then removed in one deleteByIds call.
        List<Long> old = new ArrayList<>(); // the store outlives a test
        for (LocationPointDTO.PointDTO p : points.getAll()) old.add(p.getId());
        points.deleteByIds(old);
        for (int i = 0; i < 2; i++) {
            LocationPointDTO.PointDTO p = new LocationPointDTO.PointDTO();
            p.setLatitude(23.75 + i);
            p.setLongitude(90.37);
            // For i = 1 the point is at latitude 24.75 with the time "2026-12-16 10:01:00". The
            // single-digit minute only works while i stays below 10.
            p.setLocationTime("2026-12-16 10:0" + i + ":00");
            points.insert(p);
        }
    }

    @Test
    public void updateWorkerIsScheduledAndUploadsThenDeletesThePoints() throws Exception {
        // The unique work must already be enqueued before the test runs the worker by hand.
        assertFalse(WorkManager.getInstance(app).getWorkInfosForUniqueWork("location_update_worker").get().isEmpty());
        assertEquals(ListenableWorker.Result.success(), runWorker(LocationUpdateWorker.class));
        // The test polls because the points may be deleted only after the worker's result is
        // returned.
        assertTrue(idleUntil(() -> points.getCount() == 0));
    }

    @Test
    public void uploadWorkerUploadsThenDeletesThePoints() throws Exception {
        assertEquals(ListenableWorker.Result.success(), runWorker(LocationUploadWorker.class));
        assertEquals(0, points.getCount());
    }

    @Test
    public void uploadWorkerKeepsThePointsWhenTheUploadFails() throws Exception {
        // With the server stopped the upload fails, yet the worker still returns success and
        // deletes nothing.
        backend.server.stop();
        assertEquals(ListenableWorker.Result.success(), runWorker(LocationUploadWorker.class));
        assertEquals(2, points.getCount());
    }

    @Test
    public void watchdogRestartsTheLocationServiceOnlyForASignedInUser() throws Exception {
        assertEquals(ListenableWorker.Result.success(), runWorker(LocationServiceWatchdogWorker.class));
        // getNextStartedService consumes this intent, so the later assertNull sees only services
        // started after the token was cleared.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationMonitoringService.class.getName(), started.getComponent().getClassName());

        AuthPrefs.setRefreshToken(app, "");
        assertEquals(ListenableWorker.Result.success(), runWorker(LocationServiceWatchdogWorker.class));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
