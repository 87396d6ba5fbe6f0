package com.dalveno.generic.workmanager;

import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.work.ListenableWorker;

import com.dalveno.generic.dto.EngagementDTO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dao.EngagementDao;
import app.visit2.EngagementHelper;
import stubs.backend.BackendRule;

/** VisitWorker keeps a saved visit the server did not take (job 2.9's error path). */
@RunWith(RobolectricTestRunner.class)
public class VisitWorkerTest {
    @Rule
    public final BackendRule backend = BackendRule.program();

    @Test
    public void aVisitThatCouldNotBeSentStaysForTheNextRun() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EngagementHelper.scheduleSync(app, new EngagementDTO(), 801L); // as the site screens save a visit offline
        backend.server.stop();
        assertEquals(ListenableWorker.Result.success(), WorkersTest.runWorker(VisitWorker.class));
        Thread.sleep(500); // the failure comes after the worker has finished
        idleUntil(() -> true);
        assertEquals(1, new EngagementDao(app).getAll().size());
    }
}
