package user;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalveno.generic.dto.UserDTO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendRule;

/**
 * Registering the device's push token, as the sync screen does on its way home once Firebase hands
 * it a token (no Firebase app is configured here, so the sync itself skips it).
 */
@RunWith(RobolectricTestRunner.class)
public class UserFirebaseSaverTest {
    @Rule
    public final BackendRule backend = BackendRule.plain();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void savesTheTokenAndReportsItsId() throws Exception {
        UserFirebaseSaver saver = new UserFirebaseSaver(app, backend);
        saver.setUser(new UserDTO());
        saver.setToken("device-token-1");
        saver.execute();
        assertTrue(backend.next() instanceof Long);
    }
}
