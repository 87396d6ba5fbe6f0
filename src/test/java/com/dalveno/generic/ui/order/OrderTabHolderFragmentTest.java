/*
 * Drives the signed-in app under Robolectric against a stub backend started from a JSON seed, and
 * checks that home's "Orders" shows the secondary orders split into approval tabs. The seed
 * helpers edit only the first user of data.user and the first module of that user's role, so each
 * test grants or takes away rights for itself. open signs in and taps the quick action. The list
 * and row helpers find a view tree's first ListView and read every adapter row; they are public
 * and static because the order, payment and return tests below reuse them.
 */
package com.dalveno.generic.ui.order;

import static com.dalveno.generic.ui.ProgramStartTest.destination;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.ProgramStartTest.tapQuickAction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalveno.gazi.R;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendRule;

/** Home's "Orders" with the selling-price order right: the secondary orders by approval, in tabs (11.5). */
@RunWith(RobolectricTestRunner.class)
public class OrderTabHolderFragmentTest {
    /**
     * Each test starts this backend itself, in open, with the edited seed.
     */
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /** The seed with these rights added to demo's, and demo as the sales representatives' supervisor. */
    public static JsonObject seed(String... rights) throws Exception {
        JsonObject seed = WorkersTest.seed();
        // demo is the first user of the seed; add replaces any role member it had, so that role's
        // other fields are dropped.
        JsonObject demo = seed.getAsJsonObject("data").getAsJsonArray("user").get(0).getAsJsonObject();
        demo.add("role", JsonParser.parseString("{\"hasSubordinates\": true}"));
        for (String right : rights) {
            // Each right is appended as a subscribed entry of the first module's resourceList. A
            // right already there is added a second time, and with no rights only the role
            // changes.
            demo.getAsJsonObject("userRole").getAsJsonArray("moduleList").get(0).getAsJsonObject().getAsJsonArray("resourceList")
                    .add(JsonParser.parseString("{\"resourceEnum\": \"" + right + "\", \"isSubscribed\": true}"));
        }
        return seed;
    }

    /** The seed without these rights of demo's, for a test of what shows without them. */
    public static JsonObject without(JsonObject seed, String... rights) {
        for (String right : rights) {
            // JsonArray.remove(JsonElement) drops the first entry equal to this two-member object,
            // so an entry with any other field is kept, and a right not present leaves the list
            // unchanged; the seed is changed in place and returned.
            seed.getAsJsonObject("data").getAsJsonArray("user").get(0).getAsJsonObject().getAsJsonObject("userRole").getAsJsonArray("moduleList").get(0)
                    .getAsJsonObject().getAsJsonArray("resourceList").remove(JsonParser.parseString("{\"resourceEnum\": \"" + right + "\", \"isSubscribed\": true}"));
        }
        return seed;
    }

    /** Signs in and opens home's "Orders". */
    public static Activity open(BackendRule backend, String... rights) throws Exception {
        backend.start(seed(rights).toString());
        Activity home = signIn();
        tapQuickAction(home, home.getString(R.string.navigation_order_tab_holder));
        assertTrue(idleUntil(() -> destination(home) == R.id.dest_order_tab_holder));
        return home;
    }

    /**
     * Depth-first search that checks the view itself first and returns the first ListView found,
     * or null when the tree has none.
     */
    public static ListView list(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The shown list's rows as "title | subtitle". */
    public static List<String> rows(Activity home) {
        return rows(shown(home).requireView());
    }

    /** The rows of the list in the view, as "title | subtitle". */
    public static List<String> rows(View view) {
        ListView list = list(view);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for every position, so rows
            // out of sight are read too; each row must have both text1 and text2.
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(android.R.id.text1)).getText() + " | " + ((TextView) row.findViewById(android.R.id.text2)).getText());
        }
        return out;
    }

    public static void assertRows(Activity home, String... expected) throws InterruptedException {
        // The wait's result is ignored so that assertEquals reports the expected and the actual
        // list if they still differ after it.
        idleUntil(() -> rows(home).equals(List.of(expected)));
        assertEquals(List.of(expected), rows(home));
    }

    public static void selectTab(Activity home, int position) {
        // The TabLayout is the first child of the shown fragment's root view; the test below reads
        // position 0 as pending, 1 as approved and 2 as rejected.
        TabLayout tabs = (TabLayout) ((ViewGroup) shown(home).requireView()).getChildAt(0);
        tabs.selectTab(tabs.getTabAt(position));
    }

    @Test
    public void listsTheOrdersOfEachApprovalTab() throws Exception {
        Activity home = open(backend, "SECONDARY_ORDER_SELLING_PRICE_VIEW_ORDER");
        assertRows(home, "#2201 Rahim Store | 2026-12-14T10:15:00  1596.00  PENDING",
                "#2202 Karim Pharmacy | 2026-12-15T11:30:00  960.00  PENDING");
        selectTab(home, 1);
        assertRows(home, "#2203 Rahim Store | 2026-12-08T09:45:00  996.00  APPROVED");
        selectTab(home, 2);
        assertRows(home, "#2204 Karim Pharmacy | 2026-12-03T16:00:00  300.00  REJECTED");
    }
}
