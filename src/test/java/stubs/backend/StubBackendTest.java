package stubs.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.alviro.AlviRoAdder;
import app.alviro.AlviRoListLoader;
import app.api.AuthService;
import app.core.ApiFactory;
import app.sync.TaskResult;

import com.dalveno.generic.dto.AlviRoAddRequest;
import com.dalveno.generic.dto.AlviRoListRequest;
import com.dalveno.generic.response.OAuthTokenResponse;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;

/** The backend stand-in answering the app's own clients and tasks. */
@RunWith(RobolectricTestRunner.class)
public class StubBackendTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StubBackend backend;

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

    private Response<OAuthTokenResponse> login(String password) throws Exception {
        return ApiFactory.createGatewayClient(context).create(AuthService.class)
                .login("password", "demo", password, "MOBILE", "uuid", "Android", "15", "1.0", "test").execute();
    }

    @Test
    public void loginChecksThePassword() throws Exception {
        Response<OAuthTokenResponse> ok = login("demo123");
        assertEquals(200, ok.code());
        assertNotNull(ok.body().getAccessToken());
        assertNotNull(ok.body().getRefreshToken());
        assertFalse(login("wrong").isSuccessful());
    }

    private TaskResult await(TaskResult[] slot) throws InterruptedException {
        for (int i = 0; i < 500 && slot[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return slot[0];
    }

    @Test
    public void createdRecordComesBackInTheList() throws Exception {
        app.core.AuthPrefs.setAccessToken(context, login("demo123").body().getAccessToken());
        TaskResult[] added = new TaskResult[1];
        new AlviRoAdder(context, r -> added[0] = r).add(new AlviRoAddRequest());
        Long id = (Long) await(added).getData();

        TaskResult[] listed = new TaskResult[1];
        new AlviRoListLoader(context, r -> listed[0] = r).fetchList(new AlviRoListRequest());
        List<?> list = (List<?>) await(listed).getData();
        assertNotNull(id);
        assertEquals(1, list.size());
    }
}
