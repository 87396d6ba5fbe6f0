/*
 * Tests the app update offer. signInWithServerVersion makes the seed's first organization offer
 * 3.0.0 with a given minimum version and download URL, then starts the backend and signs in. A
 * minimum of 3.0.0 must bring a dialog that cannot be cancelled and whose install button opens the
 * URL. A minimum of 1.0.0 must bring a banner whose Later button hides it, and running
 * AppUpdateWorker twice must post exactly one notification.
 */
package com.dalveno.generic.ui.dashboardV3;

import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dalveno.gazi.R;
import com.dalveno.generic.workmanager.AppUpdateWorker;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendRule;

/**
 * The server offers version 3.0.0: the sync stores it, the dashboard asks to update (forced when
 * the minimum version is newer too, else the banner with Later), and the update worker notifies
 * once per version (job 1.15).
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    /**
     * Started in signInWithServerVersion once the seed holds the version fields.
     */
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    private Activity signInWithServerVersion(String minimumVersion) throws Exception {
        JsonObject seed = WorkersTest.seed();
        // Only the first organization entry is edited.
        JsonObject organization = seed.getAsJsonObject("data").getAsJsonArray("organization").get(0).getAsJsonObject();
        organization.addProperty("androidAppVersion", "3.0.0");
        organization.addProperty("minimumAndroidAppVersion", minimumVersion);
        organization.addProperty("androidAppUrl", "https://files.example/app-3.0.0.apk");
        backend.start(seed.toString());
        return signIn();
    }

    @Test
    public void forcedUpdateOffersNoLater() throws Exception {
        Activity home = signInWithServerVersion("3.0.0");
        // The attendance prompt may open after it, so the update dialog is looked up among those shown.
        java.util.function.Supplier<android.app.Dialog> update = () -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof AlertDialog && d.findViewById(R.id.btn_install) != null).findFirst().orElse(null);
        // The dialog is found by its install button, since other dialogs may be shown too.
        assertTrue(idleUntil(() -> update.get() != null));
        AlertDialog dialog = (AlertDialog) update.get();
        // A forced update hides the cancel button and cannot be dismissed.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_cancel).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        while (shadowOf(home).getNextStartedActivity() != null) ; // what home started before
        dialog.findViewById(R.id.btn_install).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, home.findViewById(R.id.bottom_nav_view).getVisibility());
        android.content.Intent download = shadowOf(home).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, download.getAction());
        // The download opens the seeded androidAppUrl in an ACTION_VIEW intent.
        assertEquals("https://files.example/app-3.0.0.apk", download.getDataString());
    }

    @Test
    public void optionalUpdateOffersLaterAndTheWorkerNotifiesOnce() throws Exception {
        Activity home = signInWithServerVersion("1.0.0");
        View banner = home.findViewById(R.id.update_banner);
        assertTrue(idleUntil(() -> banner.getVisibility() == View.VISIBLE));
        home.findViewById(R.id.update_later_button).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.bottom_nav_view).getVisibility());
        // The banner's hiding is awaited, so it may happen after the click returns.
        assertTrue(idleUntil(() -> banner.getVisibility() == View.GONE)); // Later puts it away

        NotificationManager notifications = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        WorkersTest.runWorker(AppUpdateWorker.class);
        assertTrue(idleUntil(() -> shadowOf(notifications).size() == 1));
        WorkersTest.runWorker(AppUpdateWorker.class);
        // The pause and idle let any second notification arrive before the count is checked, so a
        // late one still fails the test.
        Thread.sleep(500);
        idleUntil(() -> true);
        assertEquals("no second notice for the same version", 1, shadowOf(notifications).size());
    }
}
