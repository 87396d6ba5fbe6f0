/*
 * Sends one log entry through AppLogSendTask and checks the success flag of the DeviceEventResult
 * the task delivers to the backend rule.
 */
package app.log;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.common.DeviceEventResult;
import app.entity.AppLogEntry;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendRule;

/** Sending the locally kept app log lines to the server. */
@RunWith(RobolectricTestRunner.class)
public class AppLogSendTaskTest {
    @Rule
    public final BackendRule backend = BackendRule.plain();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void sendsTheLogLines() throws Exception {
        AppLogEntry entry = new AppLogEntry();
        entry.setMessage("Network -> lost");
        // A single entry with only a message set is enough for the server to report success.
        new AppLogSendTask(app, backend).sendLogs(List.of(entry));
        assertEquals(Boolean.TRUE, ((DeviceEventResult<?>) backend.next()).getSuccess());
    }
}
