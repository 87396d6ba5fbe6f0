/*
 * Tests the screen listing retailers that wait for approval, reached through the customer menu's
 * single entry. Each test edits the seed from WorkersTest.seed(), either removing APPROVE_RETAILER
 * or appending pending retailers, and must call backend.start with it before signIn. It then
 * navigates to the entry's destination and reads rows after forcing a layout pass on the
 * RecyclerView. Rows are read from each child's android.R.id.text1, so only laid-out rows are
 * seen.
 */
package com.dalveno.generic.ui.customer;

import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.show;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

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

import java.util.ArrayList;
import java.util.List;

import app.dashboard.CustomerMenuBuilder;
import app.menu.MenuItem2;
import stubs.backend.BackendRule;

/** Retailers waiting for approval, opened from home as the customer menu's entry opens it (jobs 6.10, 6.11). */
@RunWith(RobolectricTestRunner.class)
public class PendingCustomerListFragmentTest {
    /**
     * The rule is made with later(), so each test starts it itself with its own seed, either
     * through open or directly.
     */
    @Rule
    public final BackendRule backend = BackendRule.program().later();
    /**
     * Set by open and read later by the search test for show and the toolbar.
     */
    private Activity home;

    /** Demo, without APPROVE_RETAILER unless asked: the menu entry needs it besides demo's CUSTOMER module. */
    private static JsonObject seed(boolean approver) throws Exception {
        JsonObject seed = WorkersTest.seed();
        JsonObject role = seed.getAsJsonObject("data").getAsJsonArray("user").get(0).getAsJsonObject().getAsJsonObject("userRole");
        // JsonArray.remove(JsonElement) drops only an element equal in every member to this
        // object, and only in the first module's resourceList; a differently shaped entry would
        // stay and the menu would keep its entry.
        if (!approver) role.getAsJsonArray("moduleList").get(0).getAsJsonObject().getAsJsonArray("resourceList")
                .remove(JsonParser.parseString("{\"resourceEnum\": \"APPROVE_RETAILER\", \"isSubscribed\": true}"));
        return seed;
    }

    /** Signs in as an approver, with more pending retailers, and opens the menu entry's destination. */
    private RecyclerView open(int morePending) throws Exception {
        JsonObject seed = seed(true);
        JsonArray retailers = seed.getAsJsonObject("data").getAsJsonArray("retailer");
        for (int i = 0; i < morePending; i++) {
            // Ids start at 2000, so open(3) adds ids 2000, 2001 and 2002, named Shop 0 to Shop 2,
            // all in market 11 and PENDING.
            retailers.add(JsonParser.parseString("{\"id\": " + (2000 + i) + ", \"customerName\": \"Shop " + i
                    + "\", \"marketId\": 11, \"approvalStatus\": \"PENDING\"}"));
        }
        backend.start(seed.toString());
        home = signIn();
        List<MenuItem2> menu = CustomerMenuBuilder.buildCustomerMenu(home, Bundle::new);
        // With the approver seed there is exactly one entry; withoutThePermissionTheMenuHasNoEntry
        // checks the empty case.
        assertEquals(1, menu.size());
        Navigation.findNavController(home, R.id.my_nav_host_fragment)
                .navigate(menu.get(0).getDestinationId(), menu.get(0).getExtras());
        idleUntil(() -> true);
        assertTrue(shown(home) instanceof PendingCustomerListFragment);
        return shown(home).requireView().findViewById(R.id.recycler_view);
    }

    private static List<String> rows(RecyclerView list) {
        // An exact 1080 by 1920 measure and layout makes the RecyclerView bind children; only rows
        // that fit this height become children, so rows reports visible rows, not every item.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText().toString());
        }
        return out;
    }

    static void assertRows(RecyclerView list, String... expected) throws InterruptedException {
        // Waits for the rows to match, then asserts again so a timeout fails with both lists
        // shown; with no arguments it expects an empty list.
        idleUntil(() -> rows(list).equals(List.of(expected)));
        assertEquals(List.of(expected), rows(list));
    }

    @Test
    public void listsOnlyThePendingRetailersAndSearchesThem() throws Exception {
        RecyclerView list = open(1);
        // The seed's own pending retailer plus the one added by open(1).
        assertRows(list, "New Corner Shop", "Shop 0");
        show(home);
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // the search of the menu showing (home may build its menu again meanwhile)
        assertTrue(idleUntil(() -> {
            ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("corner", false);
            // The lowercase query "corner" must keep New Corner Shop and drop Shop 0.
            return rows(list).equals(List.of("New Corner Shop"));
        }));
    }

    @Test
    public void withoutThePermissionTheMenuHasNoEntry() throws Exception {
        backend.start(seed(false).toString());
        assertTrue(CustomerMenuBuilder.buildCustomerMenu(signIn(), Bundle::new).isEmpty());
    }

    @Test
    public void loadsEveryPage() throws Exception {
        RecyclerView list = open(120);
        // 120 added plus the seed's one pending retailer gives 121; the adapter count is used
        // because rows only sees the rows that fit on screen.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 121));
    }

    @Test
    public void anApprovedRetailerLeavesTheList() throws Exception {
        RecyclerView list = open(0);
        assertRows(list, "New Corner Shop");
        // Tapping the only row opens a dialog; its positive button approves, after which the list
        // must be empty.
        list.getChildAt(0).performClick();
        idleUntil(() -> true);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertRows(list);
    }
}
