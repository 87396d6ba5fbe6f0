/*
 * Runs the background workers the application schedules against the stub backend and checks what
 * each one leaves behind: a cleared cache, a badge flag, stored summaries, uploaded and purged
 * events. The rule defers the backend start, so a test can add records to the seed file first.
 * runWorker builds a worker with plain parameters and calls doWork on another thread, and onIo
 * runs database work off the main thread in the same way. Effects that follow asynchronous replies
 * are awaited with idleUntil polling.
 */
package com.dalveno.generic.workmanager;

import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.work.ListenableWorker;
import androidx.work.Data;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.core.FlagPrefs;
import app.core.PermissionChecker;
import app.model.Permission;
import app.model2.Region;
import app.repository.CommentRepository;
import presence.TeamPresenceTask;
import stubs.backend.BackendRule;

/** Each worker the application schedules, run once against the stand-in (jobs 2.2, 2.3, 2.4, 2.8). */
@RunWith(RobolectricTestRunner.class)
public class WorkersTest {
    /**
     * The Robolectric application, handed to the workers, preferences and WorkManager lookups.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * program() runs the app's backend start-up, and later() leaves the start to each test so it
     * can pass its own seed.
     */
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /** The stand-in's seed file, for a test to add to before it starts the stand-in. */
    public static JsonObject seed() throws Exception {
        // The path is relative to the working directory, so the tests must run from the directory
        // that holds stubs/backend.
        return JsonParser.parseString(Files.readString(Paths.get("stubs/backend/seed.json"))).getAsJsonObject();
    }

    /** Starts the stand-in with the seed file, plus the given records of one more resource. */
    private void startBackend(String resource, String records) throws Exception {
        JsonObject seed = seed();
        // Gson's add replaces any member already under that name, so the given records replace the
        // seeded ones for this resource.
        if (resource != null) seed.getAsJsonObject("data").add(resource, JsonParser.parseString(records));
        backend.start(seed.toString());
    }

    /**
     * Runs the worker once on a background thread, as WorkManager would. WorkManager itself leaves
     * one-time work enqueued under Robolectric (its in-process scheduler runs only in the default
     * process), so the worker is built here with plain parameters.
     */
    public static ListenableWorker.Result runWorker(Class<? extends Worker> worker) throws Exception {
        // A fresh id, empty input data and tags, a run attempt count of 1, and an executor that
        // runs tasks on the calling thread; the remaining dependencies are left null.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, Runnable::run, null, null, null, null);
        // The worker class must have the public (Context, WorkerParameters) constructor, or
        // getConstructor throws NoSuchMethodException.
        Worker instance = worker.getConstructor(Context.class, WorkerParameters.class)
                .newInstance(RuntimeEnvironment.getApplication(), params);
        // doWork returns once it finishes, but requests it started can still be in flight, which
        // is why tests wait afterwards.
        return onIo(instance::doWork);
    }

    /** Room refuses the main thread. */
    private static <T> T onIo(Callable<T> call) {
        try {
            // get blocks until the callable completes on a fresh single-thread executor.
            return Executors.newSingleThreadExecutor().submit(call).get();
        } catch (Exception e) {
            // Any failure, including the callable's own exception wrapped in an
            // ExecutionException, becomes an AssertionError carrying the cause.
            throw new AssertionError(e);
        }
    }

    @Test
    public void applicationSchedulesTheWorkers() throws Exception {
        startBackend(null, null);
        // Each name needs at least one WorkInfo under its unique work name.
        for (String name : new String[]{"background_puller_worker", "notice_worker", "team_presence_worker",
                "device_event_worker", "app_update_worker"}) {
            assertFalse(name, WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().isEmpty());
        }
    }

    @Test
    public void backgroundPullerClearsTheCache() throws Exception {
        startBackend(null, null);
        // A file left in the cache directory for the puller worker to delete.
        File cached = new File(app.getCacheDir(), "old.jpg");
        assertTrue(cached.createNewFile());
        assertEquals(ListenableWorker.Result.success(), runWorker(BackgroundPullerWorker.class));
        assertFalse(cached.exists());
    }

    @Test
    public void noticeWorkerSetsTheBadgeFlagOnlyWhenTheBoardChanged() throws Exception {
        // With an empty notice board, the worker is expected to leave the badge flag unset.
        startBackend("noticeBoard", "[]");
        assertEquals(ListenableWorker.Result.success(), runWorker(NoticeWorker.class));
        // Sleeping, then draining the looper once, gives a late reply time to arrive before the
        // negative check.
        Thread.sleep(500); // the reply comes after the worker has finished
        idleUntil(() -> true);
        assertFalse(FlagPrefs.hasUpdate(app));
        // Stopped so that the next startBackend can bring up a new server with a different seed;
        // the rule's after() stops the last one.
        backend.server.stop();

        // One notice on the board now counts as a change, so the flag is expected to be raised.
        startBackend("noticeBoard", "[{\"id\": 1, \"title\": \"Office closed on Friday\"}]");
        assertEquals(ListenableWorker.Result.success(), runWorker(NoticeWorker.class));
        assertTrue(idleUntil(() -> FlagPrefs.hasUpdate(app)));
    }

    @Test
    public void teamPresenceWorkerStoresTheSummaries() throws Exception {
        startBackend(null, null);
        // Both permissions are granted before the run, and both summaries are expected afterwards.
        PermissionChecker.putPreference(app, Permission.APP_DASHBOARD_TEAM_PRESENCE.getName(), true);
        PermissionChecker.putPreference(app, Permission.APP_DASH_ORDER_CARD.getName(), true);
        assertEquals(ListenableWorker.Result.success(), runWorker(TeamPresenceSummaryWorker.class));
        CommentRepository repo = CommentRepository.getInstance(((DalveNoApplication) app).getDatabase());
        LiveData<?> presence = repo.getById(TeamPresenceTask.SUMMARY_KEY), team = repo.getById("SUMMARY_OF_TEAM");
        // LiveData delivers values only while observed, so no-op observers keep both active for
        // the polling below.
        presence.observeForever(x -> { });
        team.observeForever(x -> { });
        assertTrue(idleUntil(() -> presence.getValue() != null && team.getValue() != null));
        // home's order card reads the team's order figures from it, the volume unguarded
        assertTrue(((app.model2.KeyValueEntity) team.getValue()).getValue().contains("\"orderVolume\":0.0"));
    }

    @Test
    public void deviceEventWorkerUploadsThenPurgesTheEvents() throws Exception {
        startBackend(null, null);
        AppDatabase db = ((DalveNoApplication) app).getDatabase();
        // The insert goes through onIo because Room rejects main-thread access.
        onIo(() -> {
            Region event = new Region();
            event.setName("APP_OPENED");
            event.setTime(System.currentTimeMillis());
            db.deviceEventDao().insert(event);
            return null;
        });
        // One event sits in the table before the worker runs.
        assertEquals(1, onIo(() -> db.deviceEventDao().getAll()).size());
        assertEquals(ListenableWorker.Result.success(), runWorker(DeviceEventWorker.class));
        // The upload completes asynchronously, so the table is polled until the purge leaves it
        // empty.
        assertTrue(idleUntil(() -> onIo(() -> db.deviceEventDao().getAll()).isEmpty()));
    }
}
