/*
 * Tests the site details screen, reached by navigating to dest_site_details with a site_id
 * argument, for sites 801 and 802 from the seeded sync data. signIn rewrites the seeded role so
 * that VIEW_PROJECT plus the permissions a test passes are granted, then starts the deferred
 * backend with that seed. The helpers open, menu and tap read the screen through its collected
 * text and its laid-out menu rows, and stored reads a site back through SiteDetailsPresenter. The
 * tests cover refreshing from the server, approving, a running visit's timer, editing through
 * Manage, menu entries driven by permissions, setting a location and photo, and the map and
 * directions.
 */
package com.dalveno.generic.ui.project;

import static com.dalveno.generic.ui.ProgramStartTest.collect;
import static com.dalveno.generic.ui.ProgramStartTest.destination;
import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.show;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppPrefs;
import app.core.PhotoManagerTest;
import app.visit2.PrefsHelper;
import app.model2.Site;
import app.project.ProjectAddPresenter;
import app.project.SiteDetailsPresenter;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.ProjectDTO;
import com.dalveno.generic.ui.ProgramStartTest;
import com.dalveno.generic.ui.customer.UpdateCustomerImageActivityTest;
import com.dalveno.generic.ui.engagement.EngagementListActivity;
import com.dalveno.generic.ui.order.OrderTabHolderFragmentTest;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.backend.BackendRule;

/**
 * A site's details (job 10.3), opened as the site list's row opens them (dest_site_details with the
 * site's id): approving it (10.2), its menu, setting its location and photo (10.5), its map and
 * directions (10.6).
 */
@RunWith(RobolectricTestRunner.class)
public class SiteDetailsFragmentTest {
    /**
     * Built with later(), so signIn starts the server with a seed of each test's own.
     */
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /** Signs in as demo, who may also view sites (so the sync stores them) and do on a site only what is given. */
    Activity signIn(String... permissions) throws Exception {
        // Starts from the worker seed passed through without() with these site permission names,
        // so that a test holds only the permissions it passes in.
        JsonObject seed = OrderTabHolderFragmentTest.without(WorkersTest.seed(), "EDIT_PROJECT", "UPDATE_PROJECT_LOCATION", "VIEW_PROJECT_ENGAGEMENT",
                "CREATE_SAMPLE_REQUISITION_FOR_PROJECT", "VIEW_SAMPLE_REQUISITIONS_FOR_PROJECT", "FOLLOW_UP_VIEW_NEXT_FOLLOW_UPS_FOR_PROJECT");
        // The first module of the first user's role holds the granted resources. Gson elements are
        // mutable, so appending to this array edits seed in place.
        JsonArray granted = seed.getAsJsonObject("data").getAsJsonArray("user").get(0).getAsJsonObject()
                .getAsJsonObject("userRole").getAsJsonArray("moduleList").get(0).getAsJsonObject().getAsJsonArray("resourceList");
        List<String> all = new ArrayList<>(Arrays.asList(permissions));
        // VIEW_PROJECT is added for every test so that the sync stores the sites. Duplicates among
        // the passed permissions are not filtered.
        all.add("VIEW_PROJECT");
        for (String permission : all) {
            granted.add(JsonParser.parseString("{\"resourceEnum\": \"" + permission + "\", \"isSubscribed\": true}"));
        }
        // The backend starts with the edited seed before sign-in, so the sign-in sync receives
        // exactly these rights.
        backend.start(seed.toString());
        return ProgramStartTest.signIn();
    }

    /** Opens the site's details and waits until they show its name. */
    static SiteDetailsFragment open(Activity home, long siteId, String name) throws InterruptedException {
        Bundle args = new Bundle();
        args.putLong("site_id", siteId);
        // Navigates the way the list's row does, passing the id under site_id.
        Navigation.findNavController(home, R.id.my_nav_host_fragment).navigate(R.id.dest_site_details, args);
        // Waits until the shown fragment's collected text holds the name, meaning the site has
        // loaded, before calling show and casting.
        assertTrue(idleUntil(() -> text(shown(home).requireView()).contains(name)));
        show(home);
        return (SiteDetailsFragment) shown(home);
    }

    public static String text(View view) {
        StringBuilder text = new StringBuilder();
        // collect appends the text of the view tree to the builder; the tests compare the result
        // against strings separated by " | ".
        collect(view, text);
        return text.toString();
    }

    /** The titles of the site menu's entries. */
    static List<String> menu(SiteDetailsFragment details) {
        RecyclerView rows = details.requireView().findViewById(R.id.rv_menu);
        // Lays the menu out by hand, 1080 pixels wide and up to 4000 high, so its entries get
        // child rows to read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, 4000);
        List<String> titles = new ArrayList<>();
        // substring(3) drops the leading " | " of each row's collected text, so " | Site visits"
        // becomes "Site visits".
        for (int i = 0; i < rows.getChildCount(); i++) titles.add(text(rows.getChildAt(i)).substring(3));
        return titles;
    }

    /** Taps the site menu's entry with this title. */
    static void tap(SiteDetailsFragment details, String title) {
        RecyclerView rows = details.requireView().findViewById(R.id.rv_menu);
        // The index from menu() matches the child order just laid out. A missing title gives -1,
        // for which getChildAt returns null, so the click throws a NullPointerException.
        rows.getChildAt(menu(details).indexOf(title)).performClick();
    }

    /** What the stand-in holds for the site, read as the details screen reads it. */
    ProjectDTO stored(Activity home, long siteId) throws InterruptedException {
        // Loads the site through the presenter the details use, then takes its result from
        // backend.next().
        new SiteDetailsPresenter(home, backend).loadSite(siteId);
        return (ProjectDTO) backend.next();
    }

    @Test
    public void showsTheSiteAndRefreshesItFromTheServer() throws Exception {
        Activity home = signIn();
        SiteDetailsFragment details = open(home, 801, "Gulshan Tower");
        String shows = text(details.requireView());
        // The details show the name, the address and the work status as text separated by " | ".
        assertTrue(shows, shows.contains(" | Gulshan Tower | Gulshan Avenue 12, Dhaka | On Progress"));
        assertEquals("Site details", ((AppCompatActivity) home).getSupportActionBar().getTitle().toString());

        ProjectDTO done = new ProjectDTO(); // the site's work is finished, as the server now knows
        done.setId(801L);
        done.setStatus("DONE");
        // Saving status DONE through ProjectAddPresenter changes the server's record, while the
        // details still show the old status. Only the refresh menu item makes them show Done.
        new ProjectAddPresenter(home, backend).addProject(done);
        // Waits for that save to finish before refreshing.
        backend.next();
        shadowOf(home).clickMenuItem(R.id.action_refresh);
        assertTrue(idleUntil(() -> text(details.requireView()).contains("Gulshan Avenue 12, Dhaka | Done")));
    }

    @Test
    public void approvingASiteWaitingForApprovalApprovesItsRecord() throws Exception {
        Activity home = signIn("APPROVE_PROJECT");
        SiteDetailsFragment details = open(home, 802, "Banani Heights");
        assertEquals("without a location, and no right to set it, nothing to do with it", List.of(), menu(details));
        View decide = details.requireView().findViewById(R.id.layout_follow);
        assertEquals(View.VISIBLE, decide.getVisibility());
        // The approve and reject buttons sit inside layout_follow; btn_follow is the approve
        // button.
        assertEquals("Approve | Reject", text(decide).substring(3));
        details.requireView().findViewById(R.id.btn_follow).performClick();
        // the details load the site again at once, whose progress shows over the message
        assertTrue(idleUntil(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && text(d.getWindow().getDecorView()).contains("Approved successfully."))));
        // Reading the record back checks that the approval reached the server and not only the
        // screen.
        assertTrue(stored(home, 802).getApproved());
        assertTrue(idleUntil(() -> text(details.requireView()).contains("Road 11, Banani, Dhaka | Not Done"))); // its work status stays
        assertTrue(idleUntil(() -> decide.getVisibility() == View.GONE)); // an approved site has nothing to decide
    }

    /** A visit checked in a minute ago shows its time since check-in. */
    @Test
    public void aRunningVisitShowsTheTimeSinceCheckIn() throws Exception {
        Activity home = signIn();
        // Records a running visit to site 801 whose check-in was 65 000 ms ago. The chronometer
        // then reads 01:05 or a little more, which is why only the "01:" prefix is checked.
        PrefsHelper.putString(home, "PREF_ENGAGEMENT", "VISIT_FOR_PROJECT,801," + (System.currentTimeMillis() - 65_000) + ",90.4078,23.7925,guid-801,null");
        SiteDetailsFragment details = open(home, 801, "Gulshan Tower");
        String shown = ((Chronometer) details.requireView().findViewById(R.id.chronometer)).getText().toString();
        assertTrue(shown, shown.startsWith("01:"));
    }

    /** An edit from the details' Manage button shows in the details at once. */
    @Test
    public void anEditedSiteShowsAsSaved() throws Exception {
        Activity home = signIn();
        SiteDetailsFragment details = open(home, 801, "Gulshan Tower");
        // Manage replaces the details with SiteManageFragment.
        details.requireView().findViewById(R.id.btn_manage).performClick();
        assertTrue(idleUntil(() -> shown(home) instanceof SiteManageFragment));
        View form = shown(home).requireView();
        show(home);
        EditText address = SiteManageFragmentTest.field(form, "Address");
        // The form fills its fields asynchronously, so the test waits for the current address
        // before editing it.
        assertTrue(address.getText().toString(), idleUntil(() -> "Gulshan Avenue 12, Dhaka".equals(address.getText().toString())));
        address.setText("Gulshan Avenue 14, Dhaka");
        form.findViewById(R.id.btn_submit).performClick();
        // After the submit the details come back. getView is checked for null before requireView,
        // because the fragment can be shown before its view exists.
        assertTrue(idleUntil(() -> shown(home) instanceof SiteDetailsFragment && shown(home).getView() != null
                && text(shown(home).requireView()).contains("Gulshan Tower | Gulshan Avenue 14, Dhaka")));
    }

    /** Either right to edit sites offers to set a missing location; a located site is only viewed; visits need approval. */
    @Test
    public void menuOffersWhatTheSiteAndTheRightsAllow() throws Exception {
        Activity home = signIn("EDIT_PROJECT", "VIEW_PROJECT_ENGAGEMENT");
        SiteDetailsFragment details = open(home, 801, "Gulshan Tower");
        // On site 801, which has a location, EDIT_PROJECT and VIEW_PROJECT_ENGAGEMENT give exactly
        // these three entries, in this order.
        assertEquals(List.of("View location", "Site visits", "Project demand"), menu(details));
        tap(details, "Site visits");
        Intent visits = shadowOf(home).getNextStartedActivity();
        assertEquals(EngagementListActivity.class.getName(), visits.getComponent().getClassName());
        // The visit list receives the site as a serializable Site extra with id 801.
        assertEquals(801L, (long) ((Site) visits.getSerializableExtra("site")).getId());

        home.onBackPressed();
        // On site 802, which has no location, the edit right offers only Update location.
        assertEquals(List.of("Update location"), menu(open(home, 802, "Banani Heights")));
    }

    @Test
    public void aSiteWithoutLocationGetsOneAndAPhoto() throws Exception {
        Activity home = signIn("UPDATE_PROJECT_LOCATION");
        tap(open(home, 802, "Banani Heights"), "Update location");
        assertTrue(idleUntil(() -> shown(home) instanceof SiteUpdateLocationFragment));
        assertEquals(R.id.dest_site_update_location, destination(home));
        SiteUpdateLocationFragment screen = (SiteUpdateLocationFragment) shown(home);

        screen.onConnected(null); // Play services has connected, and reports a fix
        Location fix = new Location("fused");
        fix.setLatitude(23.7937);
        fix.setLongitude(90.4066);
        // locationCallback is private, so reflection fetches it and the test hands it a fused
        // position at 23.7937, 90.4066 directly.
        Field callback = SiteUpdateLocationFragment.class.getDeclaredField("locationCallback");
        callback.setAccessible(true);
        ((LocationCallback) callback.get(screen)).onLocationResult(LocationResult.create(List.of(fix)));
        assertTrue(idleUntil(() -> text(screen.requireView()).contains("Latitude 23.7937, longitude 90.4066")));

        // Registers an activity that answers ACTION_IMAGE_CAPTURE in the default category, so that
        // the camera button's intent resolves.
        ComponentName camera = new ComponentName("camera.app", "Camera");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(camera, filter);
        screen.requireView().findViewById(R.id.btn_camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        // The capture result carries no data, so the photo is first written to the image path from
        // AppPrefs.
        PhotoManagerTest.photo(new File(AppPrefs.getImagePath(home)), 1600, 1200);
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);
        screen.requireView().findViewById(R.id.btn_submit).performClick();
        // String.valueOf turns a missing dialog's null text into "null", so contains does not
        // throw while the test waits.
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("Updated successfully.")));

        ProjectDTO saved = stored(home, 802);
        assertEquals(23.7937, saved.getLatitude(), 0);
        assertEquals(90.4066, saved.getLongitude(), 0);
        byte[] jpeg = Base64.decode(saved.getImage(), Base64.DEFAULT);
        // The 1600-pixel-wide photo is stored as a base64 JPEG 800 pixels wide, half its width.
        assertEquals(800, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());

        // Dismisses the success dialog before going back to the details.
        ShadowDialog.getLatestDialog().dismiss();
        home.onBackPressed(); // the details load the site again, which now has its location
        assertTrue(idleUntil(() -> shown(home) instanceof SiteDetailsFragment && shown(home).getView() != null
                && menu((SiteDetailsFragment) shown(home)).equals(List.of("View location"))));
    }

    @Test
    public void aLocatedSiteShowsOnTheMapAndGivesDirections() throws Exception {
        Activity home = signIn();
        tap(open(home, 801, "Gulshan Tower"), "View location");
        assertEquals(R.id.dest_map, destination(home));
        assertTrue(idleUntil(() -> text(shown(home).requireView()).contains("Latitude 23.7925, longitude 90.4078")));
        // The map is opened with SHOW_DIRECTION_AT_MAP set to true.
        assertTrue(shown(home).requireArguments().getBoolean("SHOW_DIRECTION_AT_MAP"));

        home.onBackPressed();
        SiteDetailsFragment details = open(home, 801, "Gulshan Tower");
        details.requireView().findViewById(R.id.btn_directions).performClick();
        Intent maps = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // Directions open a geo URI at 0,0 with the site's address URL-encoded as the query:
        // spaces become %20 and the comma becomes %2C.
        assertEquals("geo:0,0?q=Gulshan%20Avenue%2012%2C%20Dhaka", maps.getDataString());
    }

    /** FileProvider keeps an earlier test's data directory as its root: each test here gets its own. */
    @Before
    public void forgetProviderRoots() throws ReflectiveOperationException {
        new UpdateCustomerImageActivityTest().forgetProviderRoots();
    }
}
