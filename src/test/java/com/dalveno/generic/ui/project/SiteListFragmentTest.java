/*
 * Tests the site list, opened either from home's Sites quick action or by navigating with TYPE 2.
 * rows returns the laid-out list's collected text. openSites starts the backend if the test has
 * not, caches a position just north of site 801 and signs in. The tests cover the distance, search
 * and filter sheet, the pending list and how a rejection removes a site from it, and checking in
 * and visiting a site with its progress counter and report row. The last test checks that a
 * visit-distance limit colours an out-of-range distance red.
 */
package com.dalveno.generic.ui.project;

import static com.dalveno.generic.ui.ProgramStartTest.collect;
import static com.dalveno.generic.ui.ProgramStartTest.destination;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.ProgramStartTest.tapQuickAction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.navigation.Navigation;

import androidx.recyclerview.widget.RecyclerView;

import app.core.LocationCache;

import com.dalveno.gazi.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendRule;
import com.dalveno.generic.ui.engagement.EngagementListActivityTest;
import com.dalveno.generic.workmanager.TeamPresenceSummaryWorker;
import com.dalveno.generic.workmanager.WorkersTest;

/** The site list as home's "Sites" quick action opens it. */
@RunWith(RobolectricTestRunner.class)
public class SiteListFragmentTest {
    /**
     * Built with later(), so a test can start the server with its own seed before calling
     * openSites.
     */
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /** The rows' text, laid out as a screen would. */
    static String rows(Activity home) {
        RecyclerView list = shown(home).getView().findViewById(R.id.rv_sites);
        // Lays the list out by hand, 1080 pixels wide and up to 4000 high, so its rows exist
        // before their text is collected.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        StringBuilder text = new StringBuilder();
        collect(list, text);
        return text.toString();
    }

    /** Opens the list as home's "Sites" quick action does, near Gulshan Tower. */
    Activity openSites() throws Exception {
        // A test that has already started the backend keeps its own seed; otherwise the backend
        // starts with null, meaning no seed of the test's own.
        if (backend.server == null) backend.start(null);
        LocationCache.setLastLatLng(new LatLng(23.7935, 90.4078)); // about 111 m north of Gulshan Tower
        Activity home = signIn();
        tapQuickAction(home, "Sites");
        // The quick action navigates asynchronously, so the test waits for the site list
        // destination.
        assertTrue(idleUntil(() -> destination(home) == R.id.dest_site_list));
        return home;
    }

    @Test
    public void sitesShowTheirDistanceAndNarrowBySearchAndFilterSheet() throws Exception {
        Activity home = openSites();
        // approved sites by default, nearest first, with the day's visit progress
        assertTrue(idleUntil(() -> rows(home).equals(" | 110.75524139404297 m | Gulshan Tower | Gulshan Avenue 12, Dhaka")));
        // Before any visit, the progress reads 0/1; the check-in test later sees 1/1.
        assertEquals("0/1", ((TextView) shown(home).getView().findViewById(R.id.tv_visit_progress)).getText().toString());

        Toolbar toolbar = home.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("Banani", false);
        // A query matching no approved site empties the list, and clearing the query brings the
        // row back.
        assertTrue(idleUntil(() -> rows(home).isEmpty()));
        search.setQuery("", false);
        assertTrue(idleUntil(() -> rows(home).contains("Gulshan Tower")));

        // the filter sheet's status "Pending" lists the site not approved yet
        toolbar.getMenu().performIdentifierAction(R.id.action_filter, 0);
        idleUntil(() -> true);
        // The filter sheet is a child DialogFragment of the list, tagged "filter". Item 1 of its
        // status spinner is Pending.
        DialogFragment sheet = (DialogFragment) shown(home).getChildFragmentManager().findFragmentByTag("filter");
        Spinner status = sheet.getView().findViewById(R.id.status_filter).findViewById(R.id.spinner);
        assertEquals("Pending", status.getAdapter().getItem(1));
        status.setSelection(1);
        // Idles after the selection so that it settles before Apply is clicked.
        idleUntil(() -> true);
        sheet.getView().findViewById(R.id.apply_button).performClick();
        assertTrue(idleUntil(() -> rows(home).equals(" | Banani Heights | Road 11, Banani, Dhaka")));
    }

    @Test
    public void pendingMenuEntryListsTheSitesWaitingForApproval() throws Exception {
        backend.start(null);
        Activity home = signIn();
        Bundle args = new Bundle();
        args.putInt("TYPE", 2); // as PendingMenuBuilder opens it
        Navigation.findNavController(home, R.id.my_nav_host_fragment).navigate(R.id.dest_site_list, args);
        // TYPE 2 lists only site 802, the site awaiting approval.
        assertTrue(idleUntil(() -> rows(home).equals(" | Banani Heights | Road 11, Banani, Dhaka")));

        // a rejected site waits no longer
        SiteDetailsFragment details = SiteDetailsFragmentTest.open(home, 802, "Banani Heights");
        // btn_unfollow rejects the site.
        details.requireView().findViewById(R.id.btn_unfollow).performClick();
        // Reads the details' own SiteViewModel, so the test can watch the reloaded site's approved
        // flag turn FALSE.
        SiteViewModel site = new androidx.lifecycle.ViewModelProvider(details).get(SiteViewModel.class);
        assertTrue(idleUntil(() -> Boolean.FALSE.equals(site.getSite().getValue().getApproved()))); // the details load it again, as decided
        home.onBackPressed();
        // Back on the pending list, the rejected site is gone.
        assertTrue(idleUntil(() -> shown(home) instanceof SiteListFragment && shown(home).getView() != null && rows(home).isEmpty()));
    }

    @Test
    public void checkInThenVisitMarksTheSiteVisited() throws Exception {
        JsonObject seed = WorkersTest.seed(); // a user who may engage projects
        // Adds CREATE_PROJECT_ENGAGEMENT to the first role module's resources, editing the seed in
        // place.
        seed.getAsJsonObject("data").getAsJsonArray("user").get(0).getAsJsonObject().getAsJsonObject("userRole")
                .getAsJsonArray("moduleList").get(0).getAsJsonObject().getAsJsonArray("resourceList")
                .add(JsonParser.parseString("{\"resourceEnum\": \"CREATE_PROJECT_ENGAGEMENT\", \"isSubscribed\": true}"));
        // Starting the backend here makes openSites keep this seed.
        backend.start(seed.toString());
        Activity home = openSites();
        assertTrue(idleUntil(() -> rows(home).contains("Gulshan Tower")));
        RecyclerView list = shown(home).getView().findViewById(R.id.rv_sites);
        list.getChildAt(0).findViewById(R.id.btn_select).performClick(); // checks in
        // rows() is called inside the wait to lay the list out again, because the edit button
        // shows only once the checked-in row is redrawn.
        assertTrue(idleUntil(() -> { rows(home); return list.getChildAt(0).findViewById(R.id.btn_edit).getVisibility() == View.VISIBLE; }));
        list.getChildAt(0).findViewById(R.id.btn_edit).performClick(); // visits, then checks out
        idleUntil(() -> true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the dialog is confirmed, the progress goes from 0/1 to 1/1.
        TextView progress = shown(home).getView().findViewById(R.id.tv_visit_progress);
        assertTrue(idleUntil(() -> progress.getText().toString().equals("1/1")));
        // Reports -> Engagements -> site visits lists Demo User's visit, and home's card counts it
        String time = java.time.LocalDate.now() + " \\d\\d:\\d\\d:\\d\\d";
        assertTrue(EngagementListActivityTest.listsRow(EngagementListActivityTest.open(home, false, true, "VISIT_HISTORY_FROM_REPORT"),
                ".* \\| Gulshan Tower \\| Check in: " + time + " \\| Check out: " + time + " \\| Pending \\| User: Demo User")); // no visit type or status: the check-out names none
        home.onBackPressed();
        // Runs the team presence worker so that home's summary card recounts the day, then expects
        // one visit.
        WorkersTest.runWorker(TeamPresenceSummaryWorker.class);
        assertTrue(idleUntil(() -> SiteDetailsFragmentTest.text(home.getWindow().getDecorView()).contains(" | Today's visits and orders | Visits | 1 | ")));
    }

    /** With a 50 m limit on site visits and a visit summary going with each engagement, the site 111 m away shows its distance in red, out of range. */
    @Test
    public void aSiteBeyondTheVisitDistanceLimitIsOutOfRange() throws Exception {
        JsonObject seed = WorkersTest.seed();
        JsonObject data = seed.getAsJsonObject("data");
        data.getAsJsonArray("user").get(0).getAsJsonObject().getAsJsonObject("userRole").getAsJsonArray("moduleList").get(0).getAsJsonObject()
                .getAsJsonArray("resourceList").add(JsonParser.parseString("{\"resourceEnum\": \"CREATE_PROJECT_ENGAGEMENT\", \"isSubscribed\": true}"));
        // Visit type 3 applies to projects and allows at most 50 m, less than the roughly 110.76 m
        // from the cached position to site 801.
        data.getAsJsonArray("visitType").add(JsonParser.parseString(
                "{\"id\": 3, \"name\": \"Site visit\", \"forProject\": true, \"maxAllowedDistance\": 50.0, \"active\": true}"));
        data.getAsJsonArray("organizationSettings").get(0).getAsJsonObject().getAsJsonArray("modularSettings").add(JsonParser.parseString(
                "{\"settingsName\": \"VISIT_SUMMARY_CAN_BE_ADDED_WITH_ENGAGEMENT\", \"settingsValue\": \"true\", \"valueType\": \"BOOLEAN\"}"));
        backend.start(seed.toString());
        Activity home = openSites();
        assertTrue(idleUntil(() -> rows(home).contains("Gulshan Tower")));
        RecyclerView list = shown(home).getView().findViewById(R.id.rv_sites);
        // getCurrentTextColor returns a colour value, so the test compares it with the resolved
        // colour rather than the resource id.
        int red = home.getColor(R.color.colorRed);
        assertTrue("the 111 m distance is not shown out of the 50 m limit",
                idleUntil(() -> { rows(home); return ((TextView) list.getChildAt(0).findViewById(R.id.tv_distance)).getCurrentTextColor() == red; }));
    }
}
