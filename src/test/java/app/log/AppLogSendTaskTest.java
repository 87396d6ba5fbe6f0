package app.log;

import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.common.DeviceEventResult;
import app.entity.AppLogEntry;
import app.sync.TaskResult;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.StubBackend;

/** Sending the locally kept app log lines to the server. */
@RunWith(RobolectricTestRunner.class)
public class AppLogSendTaskTest {
    private StubBackend backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        backend = StubBackend.start(0);
        System.setProperty("gazi.gateway.url", backend.baseUrl());
    }

    @After
    public void stop() {
        backend.stop();
        System.clearProperty("gazi.gateway.url");
    }

    @Test
    public void sendsTheLogLines() throws Exception {
        AppLogEntry entry = new AppLogEntry();
        entry.setMessage("Network -> lost");
        TaskResult[] result = new TaskResult[1];
        new AppLogSendTask(app, r -> result[0] = r).sendLogs(List.of(entry));
        assertTrue(idleUntil(() -> result[0] != null));
        assertEquals(Boolean.TRUE, ((DeviceEventResult<?>) result[0].getData()).getSuccess());
    }
}
