package user;

import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.sync.TaskResult;

import com.dalveno.generic.dto.UserDTO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.StubBackend;

/**
 * Registering the device's push token, as the sync screen does on its way home once Firebase hands
 * it a token (no Firebase app is configured here, so the sync itself skips it).
 */
@RunWith(RobolectricTestRunner.class)
public class UserFirebaseSaverTest {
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
    public void savesTheTokenAndReportsItsId() throws Exception {
        TaskResult[] result = new TaskResult[1];
        UserFirebaseSaver saver = new UserFirebaseSaver(app, r -> result[0] = r);
        saver.setUser(new UserDTO());
        saver.setToken("device-token-1");
        saver.execute();
        assertTrue(idleUntil(() -> result[0] != null));
        assertTrue(result[0].getData() instanceof Long);
    }
}
