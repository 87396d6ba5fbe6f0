package com.dalveno.generic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AuthPrefs;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.login.LoginActivity;
import com.dalveno.generic.ui.product.ProductListActivity;
import com.dalveno.generic.ui.sync.SyncActivity;
import com.squareup.picasso.Picasso;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendRule;
import stubs.backend.StubBackend;

/**
 * The program from its launcher against the backend stand-in: login, sync, home, logout. It prints
 * what each screen shows, so `mvn -q test -Dtest=ProgramStartTest` is also the way to start it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest {
    @Rule
    public final BackendRule backend = BackendRule.program();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * lifecycle 2.3.1 keeps the first Application in a static factory, which view models get, and the
     * repositories keep the first test's database, which Robolectric closes after it; each test has its own.
     */
    public static void forgetApplication() {
        try {
            java.lang.reflect.Field factory = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
            for (Class<?> repository : new Class<?>[] {app.repository.JalmeRelRepository.class, app.repository.TourTypeRepository.class,
                    app.repository.TourPurposeRepository.class, app.repository.DistributorRepository.class,
                    app.repository.VisitTypeRepository2.class, app.repository.VisitTypeRepository.class, app.repository.VisitStatusRepository.class,
                    app.repository.ProductRepository.class, app.repository.ProjectTypeRepository.class, app.repository.ProjectOwnerTypeRepository.class,
                    app.repository.ProjectStatusRepository.class, app.repository.ProjectConsultantRepository.class, repository.ProjectRepository.class,
                    app.repository.BrareZaDocumentTypeRepository.class, app.repository.CommentRepository.class,
                    app.repository.UserRoleRepository.class, repository.ProductLineRepository.class}) {
                java.lang.reflect.Field instance = repository.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Points the app at the started stand-in and grants what the start asks for; other tests use it too. */
    public static void startBackend(StubBackend backend) {
        forgetApplication();
        Application app = RuntimeEnvironment.getApplication();
        System.setProperty("gazi.gateway.url", backend.baseUrl());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.POST_NOTIFICATIONS);
        // Robolectric does not create the manifest's PicassoProvider, which gives Picasso its context.
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(app).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test in this sandbox
        }
    }

    /** Runs the main looper and waits for background replies until the condition holds. */
    public static boolean idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            Thread.sleep(10);
        }
        return false;
    }

    /** Starts the activity that the given one started last, and prints it. */
    public static Activity follow(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull("no screen started by " + from.getClass().getSimpleName(), next[0]);
        return show(Robolectric.buildActivity(classOf(next[0]), next[0]).setup().get());
    }

    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Home's quick action with this label, clicked, and the screen it opens. */
    public static Activity quickAction(Activity home, String label) throws InterruptedException {
        tapQuickAction(home, label);
        return follow(home);
    }

    /** Clicks home's quick action with this label (a destination in home, or a screen to follow). */
    public static void tapQuickAction(Activity home, String label) throws InterruptedException {
        RecyclerView actions = home.findViewById(R.id.quick_action_recycler);
        assertTrue(idleUntil(() -> actions.getAdapter() != null && actions.getAdapter().getItemCount() > 0));
        actions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        actions.layout(0, 0, 1080, 4000);
        while (shadowOf(home).getNextStartedActivity() != null) ; // what home started before
        for (int i = 0; i < actions.getChildCount(); i++) {
            StringBuilder text = new StringBuilder();
            collect(actions.getChildAt(i), text);
            if (text.toString().equals(" | " + label)) actions.getChildAt(i).performClick();
        }
    }

    public static Activity show(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        System.out.println("[" + activity.getClass().getSimpleName() + "]" + text);
        return activity;
    }

    public static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence t = view instanceof EditText ? ((EditText) view).getHint() : ((TextView) view).getText();
            if (t != null && t.length() > 0) out.append(" | ").append(t);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    public static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        StringBuilder text = new StringBuilder();
        collect(d.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static Activity launch() throws InterruptedException {
        return follow(show(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static Activity signIn() throws InterruptedException {
        return signIn("demo", "demo123");
    }

    /** Signs in as that user from the launcher: login, the sync, then home. */
    public static Activity signIn(String user, String password) throws InterruptedException {
        Activity login = launch();
        type(login, R.id.et_user_name, user);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
        Activity sync = follow(login);
        assertTrue(sync instanceof SyncActivity);
        Activity home = follow(sync);
        assertTrue(home instanceof HomeActivity);
        return home;
    }

    public static int destination(Activity home) {
        return androidx.navigation.Navigation.findNavController(home, R.id.my_nav_host_fragment)
                .getCurrentDestination().getId();
    }

    /** The fragment the home screen's nav host shows. */
    public static androidx.fragment.app.Fragment shown(Activity home) {
        return ((androidx.fragment.app.FragmentActivity) home).getSupportFragmentManager()
                .findFragmentById(R.id.my_nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static android.view.Menu drawer(Activity home) {
        return ((com.google.android.material.navigation.NavigationView) home.findViewById(R.id.nav_view)).getMenu();
    }

    @Test
    public void loginShowsItsErrors() throws Exception {
        Activity login = launch();
        assertTrue(login instanceof LoginActivity);
        login.findViewById(R.id.btn_login).performClick();
        assertNotNull(((EditText) login.findViewById(R.id.et_user_name)).getError());

        type(login, R.id.et_user_name, "demo");
        type(login, R.id.et_password, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        String wrongPassword = login.getString(R.string.login_invalid_credentials);
        assertTrue(idleUntil(() -> dialogText() != null && dialogText().contains(wrongPassword)));
        System.out.println("[LoginActivity dialog]" + dialogText());
        assertNull(AuthPrefs.getAccessToken(app));
    }

    @Test
    public void signInSyncsAndOpensHome() throws Exception {
        androidx.work.WorkManager work = androidx.work.WorkManager.getInstance(app);
        String fill = com.dalveno.generic.workmanager.TeamPresenceSummaryWorker.class.getName();
        int scheduled = work.getWorkInfosByTag(fill).get().size(); // the hourly refresh the app schedules at its launch (and earlier tests' work)
        Activity home = signIn();
        RecyclerView quickActions = home.findViewById(R.id.quick_action_recycler);
        assertTrue(idleUntil(() -> quickActions.getAdapter() != null && quickActions.getAdapter().getItemCount() > 0));
        assertEquals(scheduled + 1, work.getWorkInfosByTag(fill).get().size()); // home's cards' first fill, at sign-in
        com.dalveno.generic.workmanager.WorkersTest.runWorker(com.dalveno.generic.workmanager.TeamPresenceSummaryWorker.class); // as WorkManager runs it
        TextView teamSize = home.findViewById(R.id.team_size_view); // the team presence card: the two users the demo user supervises
        assertTrue(idleUntil(() -> "Team Size: 2".contentEquals(teamSize.getText())));
        assertTrue(shadowOf(app).getAllStartedServices().stream().anyMatch(started -> // and tracking starts at sign-in
                started.getComponent().getClassName().equals(com.dalveno.generic.service.LocationMonitoringService.class.getName())));
        // the shipped demo user's rights give the QR engagement and target quick actions and home's labelled target card
        assertTrue(idleUntil(() -> { StringBuilder shown = new StringBuilder(); collect(home.getWindow().getDecorView(), shown);
            return shown.toString().contains(" | Engagement | ") && shown.toString().contains(" | Target achievement | Achieved | ৳"); }));
        assertTrue(quickAction(home, "Product") instanceof ProductListActivity);

        assertTrue(launch() instanceof HomeActivity);
    }

    @Test
    public void bellOpensNoticesAndNameOpensProfile() throws Exception {
        Activity home = signIn();
        home.findViewById(R.id.notification_button).performClick();
        idleUntil(() -> true);
        assertEquals(R.id.dest_notification_holder, destination(home));
        show(home);
        home.onBackPressed();
        idleUntil(() -> true);
        home.findViewById(R.id.user_name_view).performClick();
        idleUntil(() -> true);
        assertEquals(R.id.dest_profile_info_v2, destination(home));
        show(home);
    }

    @Test
    public void drawerAboutOpensSettings() throws Exception {
        Activity home = signIn();
        drawer(home).performIdentifierAction(R.id.about, 0);
        Intent about = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(com.dalveno.generic.ui.settings.SettingsActivity.class.getName(), about.getComponent().getClassName());
        Activity settings = show(Robolectric.buildActivity(classOf(about), about).setup().get());
        assertTrue(idleUntil(() -> { StringBuilder t = new StringBuilder(); collect(settings.getWindow().getDecorView(), t);
            return t.toString().contains("Version 2.69.5"); }));
    }

    /** Logs out from home's drawer; the screen it returns to, with what that screen started since left unstarted. */
    public static Activity logout(Activity home) throws InterruptedException {
        ((com.google.android.material.bottomnavigation.BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.dest_dashboard_v3); // the drawer is home's
        idleUntil(() -> true);
        drawer(home).performIdentifierAction(R.id.logout, 0);
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> AuthPrefs.getAccessToken(home) == null));
        Activity main = follow(home);
        idleUntil(() -> true);
        while (shadowOf(main).getNextStartedActivity() != null) ; // the login it routes to: a next sign-in launches its own
        return main;
    }

    @Test
    public void logoutReturnsToLogin() throws Exception {
        assertTrue(logout(signIn()) instanceof MainActivity);
    }
}
