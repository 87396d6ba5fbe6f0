/*
 * Checks that the stored access token is renewed by the refresh worker and after an unauthorised
 * reply, and how a refused refresh token is handled on each path. Tests sign in through the
 * gateway client's login call, keep both tokens in AuthPrefs, then compare the stored access token
 * before and after the renewal.
 */
package com.dalveno.generic.workmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkManager;

import app.api.AuthService;
import app.core.ApiFactory;
import app.core.AuthPrefs;
import app.sync.AuthSession;
import catalog.TourTypePresenter;

import com.dalveno.generic.response.OAuthTokenResponse;
import com.dalveno.generic.ui.ProgramStartTest;

import java.util.concurrent.Executors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendRule;

/** The access token renewed in the background (the Application's periodic worker) and on a 401. */
@RunWith(RobolectricTestRunner.class)
public class RefreshTokenWorkerTest {
    /**
     * plain() starts the stub backend before each test and points the gateway property at it,
     * without the program's own start-up steps.
     */
    @Rule
    public final BackendRule backend = BackendRule.plain();
    private final Application app = RuntimeEnvironment.getApplication();

    /** Signs in as the given user against the stand-in and stores the tokens, as the login screen does. */
    public static void signIn(Context context, String user, String password) throws Exception {
        // The call runs synchronously through execute, and the reply body is used as is, so the
        // login must succeed for any tokens to be stored.
        OAuthTokenResponse t = ApiFactory.createGatewayClient(context).create(AuthService.class)
                .login("password", user, password, "MOBILE", "test", "Android", "", "", "").execute().body();
        AuthPrefs.setAccessToken(context, t.getAccessToken());
        AuthPrefs.setRefreshToken(context, t.getRefreshToken());
    }

    @Test
    public void scheduledWorkerRenewsTheAccessToken() throws Exception {
        // Exactly one entry under this unique name shows the application enqueued the refresh work
        // once.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("refresh_token_worker").get().size());
        signIn(app, "demo", "demo123");
        String oldAccess = AuthPrefs.getAccessToken(app);
        // The worker is run directly, because WorkManager leaves it queued under Robolectric.
        assertEquals(ListenableWorker.Result.success(), WorkersTest.runWorker(RefreshTokenWorker.class));
        assertNotEquals(oldAccess, AuthPrefs.getAccessToken(app));
        assertNotNull(AuthPrefs.getAccessToken(app));
    }

    @Test
    public void rejectedRefreshKeepsTheSessionInTheWorkerButClearsItOtherwise() throws Exception {
        // Tokens the backend never issued make the refresh fail.
        AuthPrefs.setAccessToken(app, "stale");
        AuthPrefs.setRefreshToken(app, "not-issued");
        // On that failure the worker still reports success and keeps the stale access token.
        assertEquals(ListenableWorker.Result.success(), WorkersTest.runWorker(RefreshTokenWorker.class));
        assertEquals("stale", AuthPrefs.getAccessToken(app));

        // The same refusal through AuthSession, run off the main thread and awaited with get,
        // clears the stored access token instead.
        Executors.newSingleThreadExecutor().submit(() -> AuthSession.refreshToken(app)).get();
        assertNull(AuthPrefs.getAccessToken(app));
    }

    @Test
    public void unauthorisedReplyRefreshesTheToken() throws Exception {
        signIn(app, "demo", "demo123");
        // Only the access token is replaced, so a valid refresh token remains for recovering from
        // the 401 the presenter's request gets.
        AuthPrefs.setAccessToken(app, "expired");
        new TourTypePresenter(app, null).loadData();
        // The refresh happens asynchronously after the reply, so the looper is polled until the
        // stored token changes.
        assertTrue(ProgramStartTest.idleUntil(() -> !"expired".equals(AuthPrefs.getAccessToken(app))));
        assertNotNull(AuthPrefs.getAccessToken(app));
    }
}
