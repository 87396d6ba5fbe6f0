/*
 * Checks the app's own clients and tasks against the rule's backend: login accepts only the seeded
 * password, and a return added through the adder comes back from the list loader. The tasks are
 * given the rule as their receiver, and next() reads what each one reported.
 */
package stubs.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.alviro.RetailerReturnAdder;
import app.alviro.RetailerReturnListLoader;
import app.api.AuthService;
import app.core.ApiFactory;

import com.dalveno.generic.dto.RetailerReturnAddRequest;
import com.dalveno.generic.dto.RetailerReturnDetailsDTO;
import com.dalveno.generic.dto.RetailerReturnListRequest;
import com.dalveno.generic.response.OAuthTokenResponse;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;

/** The backend stand-in answering the app's own clients and tasks. */
@RunWith(RobolectricTestRunner.class)
public class StubBackendTest {
    private final Context context = RuntimeEnvironment.getApplication();
    @Rule
    public final BackendRule backend = BackendRule.plain();

    /**
     * Password grant for the user "demo" with the given password; the remaining arguments are
     * fixed values the call needs.
     */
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
        // A wrong password must come back as a failed reply, not as one without tokens.
        assertFalse(login("wrong").isSuccessful());
    }

    @Test
    public void createdRecordComesBackInTheList() throws Exception {
        // Stores the token so the add and the list below are made as the signed-in user.
        app.core.AuthPrefs.setAccessToken(context, login("demo123").body().getAccessToken());
        new RetailerReturnAdder(context, backend).add(new RetailerReturnAddRequest());
        // The adder's result is the new record's id.
        Long id = (Long) backend.next();

        new RetailerReturnListLoader(context, backend).fetchList(new RetailerReturnListRequest());
        List<?> list = (List<?>) backend.next();
        assertNotNull(id);
        // Passes only if the listed records include the one just added, so the add and the list
        // must reach the same store.
        assertTrue(list.stream().anyMatch(r -> id.equals(((RetailerReturnDetailsDTO) r).getId())));
    }
}
