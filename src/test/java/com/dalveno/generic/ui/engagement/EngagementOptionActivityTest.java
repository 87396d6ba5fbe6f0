/*
 * Robolectric tests of the engagement history menu as started with a VISIT_TYPE extra. home takes
 * the worker seed, strips all three engagement view permissions, and adds back the distributor and
 * project ones when mayView is set. It then starts the backend and signs in. open starts the menu
 * from that home. The tests check which buttons are visible and what each click starts: the extras
 * on the list intent, and for the pending entry, the list that actually opens.
 */
package com.dalveno.generic.ui.engagement;

import static com.dalveno.generic.ui.ProgramStartTest.follow;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.order.OrderTabHolderFragmentTest;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendRule;

/** The engagement history menu as the report and pending menus open it, with extra VISIT_TYPE (9.7). */
@RunWith(RobolectricTestRunner.class)
public class EngagementOptionActivityTest {
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /**
     * The seed, with permission to view distributor and site engagements when asked (not customer
     * ones: with that one the sync also loads the visited customers, another job's).
     */
    private Activity home(boolean mayView) throws Exception {
        // Removing all three permissions first means a permission in these tests exists only if
        // the loop below adds it.
        JsonObject seed = OrderTabHolderFragmentTest.without(WorkersTest.seed(), "VIEW_DISTRIBUTOR_ENGAGEMENT", "VIEW_CUSTOMER_ENGAGEMENT", "VIEW_PROJECT_ENGAGEMENT");
        // The permissions are added to the resource list of the first module of the first user's
        // role.
        JsonArray resources = seed.getAsJsonObject("data").getAsJsonArray("user").get(0).getAsJsonObject()
                .getAsJsonObject("userRole").getAsJsonArray("moduleList").get(0).getAsJsonObject().getAsJsonArray("resourceList");
        // When mayView is false the loop runs over an empty array, so no view permission is added.
        for (String kind : mayView ? new String[] {"DISTRIBUTOR", "PROJECT"} : new String[0]) {
            resources.add(JsonParser.parseString("{\"resourceEnum\": \"VIEW_" + kind + "_ENGAGEMENT\", \"isSubscribed\": true}"));
        }
        backend.start(seed.toString());
        return signIn();
    }

    private static Activity open(Activity home, String visitType) {
        Intent intent = new Intent(home, EngagementOptionActivity.class).putExtra("VISIT_TYPE", visitType);
        return Robolectric.buildActivity(EngagementOptionActivity.class, intent).setup().get();
    }

    @Test
    public void thePendingMenusEntryOpensThePendingDistributorVisits() throws Exception {
        Activity menu = open(home(true), "PENDING_VISIT_LIST");
        menu.findViewById(R.id.btn_distributor_visit).performClick();
        // The activity reached from the menu after the click must be the engagement list, still
        // carrying the menu's VISIT_TYPE.
        Activity list = follow(menu);
        assertTrue(list instanceof EngagementListActivity);
        assertEquals("PENDING_VISIT_LIST", list.getIntent().getStringExtra("VISIT_TYPE"));
        assertTrue(EngagementListActivityTest.shows(list, " | Dhaka Distribution House | Pending"));
    }

    @Test
    public void eachKindIsOfferedUnderItsOwnPermissionAndOpensItsList() throws Exception {
        Activity menu = open(home(true), "VISIT_HISTORY_FROM_REPORT");
        // The customer button stays hidden because its permission is never added back.
        assertEquals(View.GONE, menu.findViewById(R.id.btn_customer_visit).getVisibility());
        int[] buttons = {R.id.btn_distributor_visit, R.id.btn_site_visit};
        // Each expected value is the IS_PRIMARY and IS_FOR_PROJECT booleans joined by a space. The
        // distributor button gives "true false" and the site button gives "false true".
        String[] kinds = {"true false", "false true"};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(View.VISIBLE, menu.findViewById(buttons[i]).getVisibility());
            menu.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns from the shadow's queue, so
            // each loop pass reads the intent its own click started.
            Intent opened = shadowOf(menu).getNextStartedActivity();
            assertEquals(kinds[i], opened.getBooleanExtra("IS_PRIMARY", false) + " " + opened.getBooleanExtra("IS_FOR_PROJECT", false));
            assertEquals("VISIT_HISTORY_FROM_REPORT", opened.getStringExtra("VISIT_TYPE"));
        }
    }

    @Test
    public void withoutTheViewPermissionsNoKindIsOffered() throws Exception {
        Activity menu = open(home(false), "PENDING_VISIT_LIST");
        // Without permissions, all three kind buttons are hidden, including customer.
        for (int id : new int[] {R.id.btn_distributor_visit, R.id.btn_customer_visit, R.id.btn_site_visit}) {
            assertEquals(View.GONE, menu.findViewById(id).getVisibility());
        }
    }
}
