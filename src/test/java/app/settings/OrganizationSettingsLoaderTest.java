/*
 * Covers two ways to get organisation settings. Building LoginActivity stores them, after which
 * SettingsHelper.getSetting returns their values as the strings "true" or "false".
 * OrganizationSettingsByNameLoader delivers its reply through backend.next().
 */
package app.settings;

import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.core.SettingsHelper;

import com.dalveno.generic.dto.OrganizationSettingsDTO;
import com.dalveno.generic.ui.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendRule;

/** The organisation settings loaded before login (by the login screen) and by name. */
@RunWith(RobolectricTestRunner.class)
public class OrganizationSettingsLoaderTest {
    @Rule
    public final BackendRule backend = BackendRule.plain();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void loginScreenStoresTheSettings() throws Exception {
        Robolectric.buildActivity(LoginActivity.class).setup();
        // Storing happens asynchronously, so the test idles until one setting reads "true" and
        // only then checks that another reads "false".
        assertTrue(idleUntil(() -> "true".equals(SettingsHelper.getSetting(app, "IMAGE_REQUIRED_FOR_ATTENDANCE_IN"))));
        assertEquals("false", SettingsHelper.getSetting(app, "CHECK_IN_IMAGE_REQUIRED"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void byNameLoaderReturnsOnlyTheNamedSettings() throws Exception {
        new OrganizationSettingsByNameLoader(app, backend).loadByNames(List.of("CHECK_IN_IMAGE_REQUIRED"));
        List<String> named = new ArrayList<>();
        for (OrganizationSettingsDTO s : (List<OrganizationSettingsDTO>) backend.next()) {
            // Entries without a name are skipped, so the single expected pair means the one named
            // setting came back with the value false.
            if (s.getSettingsName() != null) named.add(s.getSettingsName() + "=" + s.getSettingsValue());
        }
        assertEquals(List.of("CHECK_IN_IMAGE_REQUIRED=false"), named);
    }
}
