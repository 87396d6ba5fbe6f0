/*
 * Sends one return request through ApiFactory.createClient to an ApiFactoryTestServer, then
 * inspects what reached the server and what the client logged. Each test gets a fresh server in
 * @Before, and ApiFactory finds its port through a system property. @After closes the server so
 * that the property does not carry over into later tests. authHeaders is the server's own list,
 * holding one entry per request in arrival order.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.api.RetailerReturnService;
import app.api.AuthService;

import com.dalveno.generic.dto.RetailerReturnAddRequest;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The clients' auth header and the redaction of the logged Authorization line. */
@RunWith(RobolectricTestRunner.class)
public class ApiFactoryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ApiFactoryTestServer server;
    private List<String> authHeaders;

    @Before
    public void startServer() throws Exception {
        server = new ApiFactoryTestServer("{\"data\":{\"id\":7}}");
        authHeaders = server.authHeaders;
    }

    @After
    public void stopServer() {
        server.close();
    }

    private void send() throws Exception {
        ApiFactory.createClient(context).create(RetailerReturnService.class).createReturn(new RetailerReturnAddRequest()).execute();
    }

    @Test
    public void authorizationOnlyWithStoredToken() throws Exception {
        // The first request goes out before any token is stored, so entry 0 must be null, meaning
        // the header was absent.
        send();
        AuthPrefs.setAccessToken(context, "tok-123");
        send();
        assertNull(authHeaders.get(0));
        assertEquals("Bearer tok-123", authHeaders.get(1));
    }

    @Test
    public void loggedAuthorizationLineIsRedacted() throws Exception {
        AuthPrefs.setAccessToken(context, "secret-tok");
        // The flag is set on the application's info before send, so the client built inside send
        // sees a debuggable app.
        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE; // only a debug build logs
        ShadowLog.clear();
        send();
        boolean redacted = false;
        // Only the AppApi tag is scanned. Every line under it must lack the token, and at least
        // one line must be exactly the redacted Authorization line.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppApi")) {
            assertFalse(item.msg.contains("secret-tok"));
            redacted |= item.msg.equals("Authorization: [redacted]");
        }
        assertTrue(redacted);
    }

    /** A release build's sign-in as demo/demo123 leaves the password out of the device log. */
    @Test
    public void releaseSignInLogsNoPassword() throws Exception {
        ShadowLog.clear();
        ApiFactory.createGatewayClient(context).create(AuthService.class)
                .login("password", "demo", "demo123", "MOBILE", "uuid", "Android", "35", "1.0", "device")
                .execute();
        // Every tag is checked here, not just AppApi, so the password may not appear under any
        // logger.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.tag + ": " + item.msg, item.msg.contains("demo123"));
        }
    }
}
