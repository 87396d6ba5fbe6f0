/*
 * Drives the distributor list that home's Distributor quick action opens. Each test signs in at a
 * chosen cached location, with an optional seed that adds a second distributor, a check-in
 * distance limit and a setting. It then asserts on the rendered card names. The helpers force a
 * layout so the RecyclerView has child cards to read and tap. Intents started from home are
 * drained before each tap, so each test sees only what its own tap launched. The tests cover
 * distance and search ordering, the type and market filter, and check-in rules. They also cover
 * the order, history and details actions each card starts.
 */
package com.dalveno.generic.ui.distributor;

import static com.dalveno.generic.ui.ProgramStartTest.destination;
import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.show;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.ProgramStartTest.tapQuickAction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.order.OrderListActivity;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.core.LocationCache;
import app.menu.MenuItem2;
import app.visit2.PrefsHelper;
import stubs.backend.BackendRule;

/** The distributor list from home's "Distributor" quick action (jobs 7.1, 7.2, 7.7, 7.8), and its card tap. */
@RunWith(RobolectricTestRunner.class)
public class DistributorListFragmentTest {
    /**
     * The backend is started by open, so each test picks its own seed first.
     */
    @Rule
    public final BackendRule backend = BackendRule.program().later();
    private static final String DHAKA = "Dhaka Distribution House";
    private static final String TRADERS = "Chittagong Traders";
    /**
     * Close enough to distributor 301 for a check-in under the seed's 100 m limit, as the check-in
     * tests show.
     */
    private static final LatLng AT_DHAKA = new LatLng(23.7461, 90.3742);
    /**
     * Equal to distributor 302's seeded coordinates; 0.0439 degrees of latitude north of AT_DHAKA
     * at about 111 km a degree gives roughly 4.9 km.
     */
    private static final LatLng AT_TRADERS = new LatLng(23.79, 90.3742); // about 5 km north
    private Activity home;

    @After
    public void forgetLocation() {
        // The cached location is static, so it is cleared after each test so the next one does not
        // start with it.
        LocationCache.setLastLatLng(null);
    }

    /**
     * Demo's seed, plus distributor 302 of another type (2) and market (12) whose address names
     * Dhaka, and a distributor visit type allowing check-in within 100 m (the limit holds while
     * visit summaries go with engagements).
     */
    private static JsonObject seed() throws Exception {
        JsonObject seed = WorkersTest.seed();
        JsonObject data = seed.getAsJsonObject("data");
        // Its latitude and longitude equal AT_TRADERS, so from there it is 0 m away and sorts
        // first; its market 12 is what the market filter later leaves out.
        data.getAsJsonArray("distributor").add(JsonParser.parseString("{\"id\": 302, \"name\": \"" + TRADERS
                + "\", \"code\": \"D-302\", \"address\": \"Agrabad, Dhaka\", \"distributorType\": {\"id\": 2, \"name\": \"Wholesale\"},"
                + " \"marketList\": [{\"id\": 12}], \"latitude\": 23.79, \"longitude\": 90.3742, \"approvalStatus\": \"APPROVED\"}"));
        // Registering type 2 makes Wholesale the third spinner entry in the filter, after All and
        // General.
        data.getAsJsonArray("distributorType").add(JsonParser.parseString("{\"id\": 2, \"name\": \"Wholesale\", \"active\": true}"));
        // A visit type for distributors with maxAllowedDistance 100.0 is what produces the "within
        // 100 m" refusal in the check-in test.
        data.getAsJsonArray("visitType").add(JsonParser.parseString(
                "{\"id\": 3, \"name\": \"Distributor visit\", \"forDistributor\": true, \"maxAllowedDistance\": 100.0, \"active\": true}"));
        // The setting is added to the first organization's modularSettings, with the value as the
        // string "true" and valueType BOOLEAN.
        data.getAsJsonArray("organizationSettings").get(0).getAsJsonObject().getAsJsonArray("modularSettings").add(JsonParser.parseString(
                "{\"settingsName\": \"VISIT_SUMMARY_CAN_BE_ADDED_WITH_ENGAGEMENT\", \"settingsValue\": \"true\", \"valueType\": \"BOOLEAN\"}"));
        return seed;
    }

    /** Signs in (null seed: the seed file) where the app last knew itself, and opens the quick action's list. */
    private RecyclerView open(JsonObject seed, LatLng here) throws Exception {
        // The location is cached before sign-in so the list's first load can order by distance.
        LocationCache.setLastLatLng(here);
        backend.start(seed == null ? null : seed.toString());
        home = signIn();
        tapQuickAction(home, "Distributor");
        // The condition holds at once and the result is ignored, so this call is used only for the
        // idling it does.
        idleUntil(() -> true);
        assertEquals(R.id.dest_distributor_list, destination(home));
        // The shown fragment's root view must itself be the RecyclerView, or this cast fails.
        return (RecyclerView) shown(home).requireView();
    }

    private static List<String> names(RecyclerView list) {
        // A RecyclerView has child views only after a layout pass, so an exact 1080 by 4000 px
        // measure and layout is forced; the height is enough room for both seeded cards.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The names are read from laid-out children, so they reflect the displayed order
            // rather than the adapter's data alone.
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return out;
    }

    private static void assertNames(RecyclerView list, String... expected) throws InterruptedException {
        idleUntil(() -> names(list).equals(List.of(expected)));
        // idleUntil's result is ignored above; this assertion then fails with both lists shown if
        // the names never matched.
        assertEquals(List.of(expected), names(list));
    }

    /** Clicks the view of the named distributor's card (the card itself for 0). */
    private void tap(RecyclerView list, String name, int viewId) throws InterruptedException {
        while (shadowOf(home).getNextStartedActivity() != null) ; // what home started before
        // The drain loop empties home's record of started activities, so getNextStartedActivity
        // after the tap returns only what this tap launched. An absent name gives indexOf -1,
        // getChildAt returns null and the click throws.
        View card = list.getChildAt(names(list).indexOf(name));
        (viewId == 0 ? card : card.findViewById(viewId)).performClick();
        idleUntil(() -> true);
    }

    private String engagement() {
        // The engagement is kept in preferences under PREF_ENGAGEMENT; the tests read its prefix,
        // such as "VISIT_FOR_DISTRIBUTOR,301,", and null means none is held.
        return PrefsHelper.getString2(home, "PREF_ENGAGEMENT", null);
    }

    @Test
    public void homeListsTheSyncedDistributors() throws Exception {
        // The seed file alone holds only distributor 301.
        RecyclerView list = open(null, null);
        assertNames(list, DHAKA);
        show(home);
    }

    /** Nearest first; a search ranks by how many words match, and an empty one restores the list. */
    @Test
    public void searchRanksTheMatchesAndAnEmptyQueryRestoresAll() throws Exception {
        // From AT_TRADERS, distributor 302 is 0 m away and 301 about 4.9 km away, so Chittagong
        // Traders leads.
        RecyclerView list = open(seed(), AT_TRADERS);
        assertNames(list, TRADERS, DHAKA);
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Dhaka Distribution House matches both words and Chittagong Traders only "dhaka", through
        // its address, so word count outranks distance here.
        search.setQuery("dhaka house", false);
        assertNames(list, DHAKA, TRADERS);
        // "agrabad" appears only in 302's address.
        search.setQuery("agrabad", false);
        assertNames(list, TRADERS);
        // Clearing the query brings back the distance order, not the last search's order.
        search.setQuery("", false);
        assertNames(list, TRADERS, DHAKA);
    }

    /** The filter's type and market each narrow the list; reset shows all again. */
    @Test
    public void filterNarrowsByTypeAndByMarket() throws Exception {
        // From AT_DHAKA the order flips: 301 is nearest.
        RecyclerView list = open(seed(), AT_DHAKA);
        assertNames(list, DHAKA, TRADERS);
        Fragment sheet = openFilter();
        ((Spinner) sheet.requireView().findViewById(R.id.distributor_spinner)).setSelection(2); // All, General, Wholesale
        idleUntil(() -> true);
        // With Wholesale (type 2) applied, only distributor 302 remains.
        sheet.requireView().findViewById(R.id.apply_button).performClick();
        assertNames(list, TRADERS);

        // Reset on a newly opened sheet clears the type filter, so both cards return.
        openFilter().requireView().findViewById(R.id.reset_button).performClick();
        assertNames(list, DHAKA, TRADERS);

        sheet = openFilter();
        // Market 11 is delivered to the sheet as a picked market's result through
        // onActivityResult, so no market picker is run; 302 is in market 12 and drops out.
        MarketDTO dhanmondi = new MarketDTO();
        dhanmondi.setId(11L);
        sheet.onActivityResult(1006, Activity.RESULT_OK, new Intent().putExtra("MARKET_DETAILS_KEY", dhanmondi));
        sheet.requireView().findViewById(R.id.apply_button).performClick();
        assertNames(list, DHAKA);
    }

    private Fragment openFilter() throws InterruptedException {
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_filter, 0);
        idleUntil(() -> true);
        return shown(home).getChildFragmentManager().findFragmentByTag("distributor_filter");
    }

    @Test
    public void checkInThenOrderForwardsToThePrimaryOrderScreen() throws Exception {
        // At AT_DHAKA the device is within the 100 m limit of distributor 301, so the check-in
        // succeeds.
        RecyclerView list = open(seed(), AT_DHAKA);
        assertNames(list, DHAKA, TRADERS);
        tap(list, DHAKA, R.id.iv_check_in);
        assertTrue(engagement().startsWith("VISIT_FOR_DISTRIBUTOR,301,"));
        // After the check-in, the order tap starts HomeActivity as middleware rather than the
        // order screen itself. It passes a MenuItem2 whose destination is the order grid and whose
        // extras carry the distributor.
        tap(list, DHAKA, R.id.tv_order);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("AS_MIDDLEWARE", false));
        MenuItem2 order = (MenuItem2) started.getSerializableExtra("MIDDLEWARE_BUNDLE");
        assertEquals(R.id.dest_order_product_list_grid_view_tp_discount, order.getDestinationId());
        assertEquals(301L, (long) ((DistributorDTO) order.getExtras().getSerializable("DISTRIBUTOR_DETAILS_KEY")).getId());
    }

    /** Refused without a location, too far away, and at a second distributor while one is engaged. */
    @Test
    public void checkInIsRefusedWithoutLocationTooFarOrWhileAnotherIsEngaged() throws Exception {
        RecyclerView list = open(seed(), null);
        // With no location the cards fall back to name order, so Chittagong comes before Dhaka.
        assertNames(list, TRADERS, DHAKA); // by name, with no location
        // The adapter's setLocation changes the position used for check-in without reopening the
        // list.
        DistributorAdapter adapter = (DistributorAdapter) list.getAdapter();
        // With no location at all, the check-in is refused with the location validation message.
        tap(list, DHAKA, R.id.iv_check_in);
        assertTrue(dialogText().contains(home.getString(R.string.user_attendance_location_validation)));

        // About 4.9 km from 301 is past the 100 m limit, so the refusal names the limit and no
        // engagement is stored.
        adapter.setLocation(AT_TRADERS.latitude, AT_TRADERS.longitude);
        tap(list, DHAKA, R.id.iv_check_in);
        assertTrue(dialogText().contains("within 100 m"));
        assertNull(engagement());

        // At 302's own coordinates the check-in succeeds and the engagement names 302.
        tap(list, TRADERS, R.id.iv_check_in);
        assertTrue(engagement().startsWith("VISIT_FOR_DISTRIBUTOR,302,"));
        // Moving next to 301 satisfies the distance, yet the engagement stays on 302, since a
        // second check-in is refused while one is held.
        adapter.setLocation(AT_DHAKA.latitude, AT_DHAKA.longitude);
        tap(list, DHAKA, R.id.iv_check_in);
        assertTrue(engagement().startsWith("VISIT_FOR_DISTRIBUTOR,302,"));
    }

    @Test
    public void historyOpensTheDistributorsPrimaryOrders() throws Exception {
        RecyclerView list = open(null, null);
        assertNames(list, DHAKA);
        // The history icon opens OrderListActivity flagged as primary orders, with order type
        // ORDER_HISTORY_FROM_DISTRIBUTOR and the distributor's DTO.
        tap(list, DHAKA, R.id.iv_order_history);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("IS_PRIMARY_ORDER", false));
        assertEquals("ORDER_HISTORY_FROM_DISTRIBUTOR", started.getStringExtra("ORDER_TYPE"));
        assertEquals(301L, (long) ((DistributorDTO) started.getSerializableExtra("DISTRIBUTOR_DETAILS_KEY")).getId());
    }

    @Test
    public void aCardOpensTheDistributorsDetails() throws Exception {
        RecyclerView list = open(null, null);
        assertNames(list, DHAKA);
        // A viewId of 0 clicks the card itself rather than one of its icons.
        tap(list, DHAKA, 0);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals("com.dalveno.generic.ui.distributor.DistributorDetailsActivity", started.getComponent().getClassName());
        // The details screen gets the id alone under DISTRIBUTOR_ID_KEY; the default 0 would show
        // if the extra were missing.
        assertEquals(301L, started.getLongExtra("DISTRIBUTOR_ID_KEY", 0));
    }
}
