/*
 * Robolectric tests of the monthly PJP tour plan and route plan screens. Each test first calls
 * open, which edits a seed's permissions and plans, starts the backend with it, signs in and
 * navigates to the screen's destination. The tests then read the list's rows as text through rows
 * and assertRows, and delete the top row with deleteFirst, which taps it and confirms the dialog.
 * The four tests cover listing and deleting on each screen, no dialog without the manage
 * permission, and a server error when the plan was already removed on the server.
 */
package com.dalveno.generic.ui.zaltaRo;

import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.Navigation;

import com.dalveno.gazi.R;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendRule;

/**
 * The month's PJP tour plans and route plans as the dashboard menu opens them (jobs 5.3-5.5, 5.8):
 * only the user's own plans of the current month, by date, each deletable after a confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class MonthlyPlanFragmentTest {
    /**
     * Each test starts this backend itself inside open, once the seed holds that test's
     * permissions and plans.
     */
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /**
     * These are evaluated once per class load. LocalDate.toString gives ISO text, so for a TODAY
     * of 2026-02-10 FIRST is "2026-02-01" and LAST is "2026-02-28".
     */
    private static final LocalDate TODAY = LocalDate.now();
    private static final String FIRST = TODAY.withDayOfMonth(1).toString();
    private static final String LAST = TODAY.withDayOfMonth(TODAY.lengthOfMonth()).toString();
    /** A market as both the PJP rows (name, code) and the route plan rows (marketName, marketCode, its level) hold it. */
    private static final String MARKET = "\"market\": {\"id\": 11, \"name\": \"Dhanmondi\", \"code\": \"M-11\", \"marketName\": \"Dhanmondi\","
            + " \"marketCode\": \"M-11\", \"solnoTo\": {\"id\": 3, \"name\": \"Territory\", \"solnoToName\": \"Territory\"}}";

    /**
     * Set by open so that a test can read app strings, such as the toast text, from the signed-in
     * activity.
     */
    private Activity home;

    /**
     * Demo with the given permissions (and no other MANAGE_ one), and in the store four plans: two of demo's this month (the
     * later one first), one of demo's last month and one of another user this month.
     */
    private ListView open(String store, int destination, String... permissions) throws Exception {
        // The path leads to the first user's first module's resource list, which is the list that
        // permissions are read from.
        JsonObject seed = WorkersTest.seed();
        JsonArray granted = seed.getAsJsonObject("data").getAsJsonArray("user").get(0).getAsJsonObject()
                .getAsJsonObject("userRole").getAsJsonArray("moduleList").get(0).getAsJsonObject().getAsJsonArray("resourceList");
        // The loop runs backwards so that removing an entry does not shift the indexes it has
        // still to visit.
        for (int i = granted.size() - 1; i >= 0; i--) { // only the given ones may manage
            if (granted.get(i).getAsJsonObject().get("resourceEnum").getAsString().startsWith("MANAGE_")) granted.remove(i);
        }
        for (String p : permissions) granted.add(JsonParser.parseString("{\"resourceEnum\": \"" + p + "\", \"isSubscribed\": true}"));
        // Plan 461 (LAST) comes before 462 (FIRST), so a FIRST-then-LAST listing shows the screen
        // sorted by date. Plan 463 (last month) and 464 (userId 2) must not be listed.
        seed.getAsJsonObject("data").add(store, JsonParser.parseString("["
                + "{\"id\": 461, \"userId\": 1, \"date\": \"" + LAST + "\", " + MARKET + ", \"comment\": \"Month end\"},"
                + "{\"id\": 462, \"userId\": 1, \"date\": \"" + FIRST + "\", " + MARKET + ","
                + " \"distributor\": {\"id\": 301, \"name\": \"Dhaka Distribution House\", \"code\": \"D-301\"}},"
                + "{\"id\": 463, \"userId\": 1, \"date\": \"" + TODAY.minusMonths(1) + "\", " + MARKET + "},"
                + "{\"id\": 464, \"userId\": 2, \"date\": \"" + FIRST + "\", " + MARKET + "}]"));
        backend.start(seed.toString());
        home = signIn();
        Navigation.findNavController(home, R.id.my_nav_host_fragment).navigate(destination);
        // A condition that is already true lets pending work run once before the list is read.
        idleUntil(() -> true);
        // This assumes the list is the third child of the shown fragment's root view.
        return (ListView) ((ViewGroup) shown(home).getView()).getChildAt(2);
    }

    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        // Each row is built fresh with a null convertView and read as one TextView, whose lines
        // are joined by "\n".
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return out;
    }

    private static void assertRows(ListView list, String... expected) throws InterruptedException {
        // The wait ends on a match or a timeout, and a timeout then fails here with the actual
        // rows shown.
        idleUntil(() -> rows(list).equals(List.of(expected)));
        assertEquals(List.of(expected), rows(list));
    }

    private static void deleteFirst(ListView list) throws InterruptedException {
        // Position 0 is the earliest plan by date, which is FIRST's plan 462 in both seeds.
        list.performItemClick(null, 0, 0);
        idleUntil(() -> true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
    }

    @Test
    public void pjpMonthListsMyPlansByDateAndDeletesOne() throws Exception {
        ListView list = open("pjp", R.id.dest_pjp_monthly_tour_plan, "VIEW_PJP", "MANAGE_PJP");
        assertRows(list, FIRST + "\nDhanmondi (M-11)\nDistributor: Dhaka Distribution House (D-301)",
                LAST + "\nDhanmondi (M-11)\nComment: Month end");
        deleteFirst(list);
        assertRows(list, LAST + "\nDhanmondi (M-11)\nComment: Month end");
        assertEquals(home.getString(R.string.monthly_plan_deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void routePlanMonthListsMyPlansByDateAndDeletesOne() throws Exception {
        ListView list = open("routePlan", R.id.dest_monthly_route_plan,
                "VIEW_DATE_WISE_SECONDARY_ROUTE_PLAN", "MANAGE_DATE_WISE_SECONDARY_ROUTE_PLAN");
        assertRows(list, FIRST + "\nDhanmondi (M-11)", LAST + "\nDhanmondi (M-11)");
        deleteFirst(list);
        assertRows(list, LAST + "\nDhanmondi (M-11)");
    }

    @Test
    public void withoutTheManagePermissionNoPlanIsDeleted() throws Exception {
        ListView list = open("pjp", R.id.dest_pjp_monthly_tour_plan, "VIEW_PJP");
        // The test waits for both rows first, so the missing dialog cannot come from an empty
        // list.
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 2));
        list.performItemClick(null, 0, 0);
        idleUntil(() -> true);
        assertNull(dialogText());
    }

    @Test
    public void aPlanGoneMeanwhileShowsTheServersErrorAndStays() throws Exception {
        ListView list = open("routePlan", R.id.dest_monthly_route_plan, "MANAGE_DAY_WISE_SECONDARY_ROUTE_PLAN");
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 2));
        // Plan 462 is deleted on the server directly, so the screen still lists it. The screen's
        // own delete then gets an error that names id 462, and both rows stay.
        HttpURLConnection gone = (HttpURLConnection) new URL(backend.server.baseUrl()
                + "f-party/api/route-plan/delete-single-route-plan/462").openConnection();
        gone.setRequestMethod("DELETE");
        assertEquals(200, gone.getResponseCode());
        deleteFirst(list);
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("with id 462")));
        assertEquals(2, list.getAdapter().getCount());
    }
}
