package com.dalveno.generic.workmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import app.api.AuthService;
import app.core.ApiFactory;
import app.core.AuthPrefs;
import app.sync.AuthSession;
import catalog.TourTypePresenter;

import com.dalveno.generic.response.OAuthTokenResponse;
import com.dalveno.generic.ui.ProgramStartTest;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.StubBackend;

/** The access token renewed in the background (the Application's periodic worker) and on a 401. */
@RunWith(RobolectricTestRunner.class)
public class RefreshTokenWorkerTest {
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

    /** Signs in as the given user against the stand-in and stores the tokens, as the login screen does. */
    public static void signIn(Context context, String user, String password) throws Exception {
        OAuthTokenResponse t = ApiFactory.createGatewayClient(context).create(AuthService.class)
                .login("password", user, password, "MOBILE", "test", "Android", "", "", "").execute().body();
        AuthPrefs.setAccessToken(context, t.getAccessToken());
        AuthPrefs.setRefreshToken(context, t.getRefreshToken());
    }

    /** Runs the worker on a background thread, as WorkManager does. */
    private ListenableWorker.Result runWorker() throws Exception {
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, Runnable::run, null, null, null, null);
        return Executors.newSingleThreadExecutor().submit(new RefreshTokenWorker(app, params)::doWork).get();
    }

    @Test
    public void scheduledWorkerRenewsTheAccessToken() throws Exception {
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("refresh_token_worker").get().size());
        signIn(app, "demo", "demo123");
        String oldAccess = AuthPrefs.getAccessToken(app);
        assertEquals(ListenableWorker.Result.success(), runWorker());
        assertNotEquals(oldAccess, AuthPrefs.getAccessToken(app));
        assertNotNull(AuthPrefs.getAccessToken(app));
    }

    @Test
    public void rejectedRefreshKeepsTheSessionInTheWorkerButClearsItOtherwise() throws Exception {
        AuthPrefs.setAccessToken(app, "stale");
        AuthPrefs.setRefreshToken(app, "not-issued");
        assertEquals(ListenableWorker.Result.success(), runWorker());
        assertEquals("stale", AuthPrefs.getAccessToken(app));

        Executors.newSingleThreadExecutor().submit(() -> AuthSession.refreshToken(app)).get();
        assertNull(AuthPrefs.getAccessToken(app));
    }

    @Test
    public void unauthorisedReplyRefreshesTheToken() throws Exception {
        signIn(app, "demo", "demo123");
        AuthPrefs.setAccessToken(app, "expired");
        new TourTypePresenter(app, null).loadData();
        assertTrue(ProgramStartTest.idleUntil(() -> !"expired".equals(AuthPrefs.getAccessToken(app))));
        assertNotNull(AuthPrefs.getAccessToken(app));
    }
}
