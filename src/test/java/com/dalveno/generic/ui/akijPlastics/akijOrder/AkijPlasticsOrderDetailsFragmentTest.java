/*
 * Robolectric tests that open a secondary order's details from the order tab holder and check when
 * the approve and reject buttons appear. They then drive a decision through the backend and read
 * the tabs again. details() taps a list row, waits for the details destination and for its item
 * rows, and back() pops to the tab holder. The backend is built with later(), so each test seeds
 * it first, either through open() or by editing the seed JSON before start().
 */
package com.dalveno.generic.ui.akijPlastics.akijOrder;

import static com.dalveno.generic.ui.ProgramStartTest.destination;
import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.ProgramStartTest.tapQuickAction;
import static com.dalveno.generic.ui.order.OrderTabHolderFragmentTest.assertRows;
import static com.dalveno.generic.ui.order.OrderTabHolderFragmentTest.list;
import static com.dalveno.generic.ui.order.OrderTabHolderFragmentTest.open;
import static com.dalveno.generic.ui.order.OrderTabHolderFragmentTest.seed;
import static com.dalveno.generic.ui.order.OrderTabHolderFragmentTest.selectTab;
import static com.dalveno.generic.ui.order.OrderTabHolderFragmentTest.without;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.navigation.Navigation;

import com.dalveno.gazi.R;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendRule;

/** A secondary order's details, opened from home's "Orders" (11.7), and who may approve or reject it (11.8). */
@RunWith(RobolectricTestRunner.class)
public class AkijPlasticsOrderDetailsFragmentTest {
    /**
     * Right names passed to seed() and open(); the last test drops APPROVE and the buttons
     * disappear.
     */
    private static final String VIEW = "SECONDARY_ORDER_SELLING_PRICE_VIEW_ORDER";
    private static final String APPROVE = "SECONDARY_ORDER_SELLING_PRICE_APPROVE_ORDER";

    /**
     * later() leaves the backend unstarted, so a test can shape the seed before calling start.
     */
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /** Opens the tab holder's row and waits for the order's items. */
    private static View details(Activity home, int row) throws InterruptedException {
        // Rows load asynchronously, so the count is polled until the wanted row exists before
        // clicking it.
        ListView list = list(shown(home).requireView());
        assertTrue(idleUntil(() -> list.getAdapter().getCount() > row));
        // With a null view, performItemClick still fires the list's item-click listener, with the
        // row as both position and id.
        list.performItemClick(null, row, row);
        assertTrue(idleUntil(() -> destination(home) == R.id.dest_akij_flour_order_details));
        // shown(home) is read again after navigation, so this is the details fragment's view, not
        // the list's.
        View view = shown(home).requireView();
        // Item rows are added once the order's items arrive; waiting for one keeps later counts
        // and button checks off an empty screen.
        assertTrue(idleUntil(() -> ((ViewGroup) view.findViewById(R.id.ll_items)).getChildCount() > 0));
        return view;
    }

    /**
     * Both buttons must be visible; one alone counts as not approvable.
     */
    private static boolean approvable(View details) {
        return details.findViewById(R.id.btn_approve).getVisibility() == View.VISIBLE
                && details.findViewById(R.id.btn_reject).getVisibility() == View.VISIBLE;
    }

    private static void back(Activity home) throws InterruptedException {
        // Popping returns to the same tab holder, so selectTab and assertRows act on it; the wait
        // confirms it is the shown destination.
        Navigation.findNavController(home, R.id.my_nav_host_fragment).popBackStack();
        assertTrue(idleUntil(() -> destination(home) == R.id.dest_order_tab_holder));
    }

    @Test
    public void anApproverApprovesASubordinatesPendingOrder() throws Exception {
        // Row 0 of the first tab, which the assertions below show to be the pending one, is
        // opened.
        Activity home = open(backend, VIEW, APPROVE);
        View details = details(home, 0);
        assertEquals(2, ((ViewGroup) details.findViewById(R.id.ll_items)).getChildCount());
        assertEquals("Status: Pending", ((android.widget.TextView) details.findViewById(R.id.tv_status)).getText().toString());
        assertTrue(approvable(details));
        details.findViewById(R.id.btn_approve).performClick();
        // This wait's result is not asserted; the exact-text check below fails instead if the
        // dialog never shows.
        idleUntil(() -> String.valueOf(dialogText()).contains("Success"));
        assertEquals(" | Success | The order is approved. | Ok", dialogText());
        back(home);
        // After approval the pending tab keeps only the other pending order, and tab 1 lists the
        // approved one above an order already approved, later timestamp first.
        assertRows(home, "#2202 Karim Pharmacy | 2026-12-15T11:30:00  960.00  PENDING");
        selectTab(home, 1);
        assertRows(home, "#2201 Rahim Store | 2026-12-14T10:15:00  1596.00  APPROVED",
                "#2203 Rahim Store | 2026-12-08T09:45:00  996.00  APPROVED");
    }

    /** Not the user's own role's order, not a decided one; a subordinate's pending one, which is then rejected. */
    @Test
    public void onlyASubordinatesPendingOrderCanBeDecided() throws Exception {
        // The seed is edited before start: the second order of the odd-named fenroBex array gets a
        // creator role id of 1.
        JsonObject seed = seed(VIEW, APPROVE);
        seed.getAsJsonObject("data").getAsJsonArray("fenroBex").get(1).getAsJsonObject()
                .getAsJsonObject("orderCreatedBy").addProperty("userRoleId", 1); // 2202, made by one of demo's role
        backend.start(seed.toString());
        Activity home = signIn();
        tapQuickAction(home, home.getString(R.string.navigation_order_tab_holder));
        assertTrue(idleUntil(() -> destination(home) == R.id.dest_order_tab_holder));
        // Row 1 of the pending tab is that order; pending but made by the user's own role, it gets
        // no buttons.
        assertTrue(!approvable(details(home, 1)));
        back(home);
        selectTab(home, 1);
        assertTrue(!approvable(details(home, 0))); // 2203, approved
        back(home);
        // Row 0 of the list shown after returning is the subordinate's pending order, the only one
        // of the three with both buttons.
        View details = details(home, 0); // 2201
        assertTrue(approvable(details));
        details.findViewById(R.id.btn_reject).performClick();
        // Unlike in the approve test, this wait is asserted.
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("Success")));
        assertEquals(" | Success | The order is rejected. | Ok", dialogText());
        back(home);
        // Tab 2 holds rejected orders; the newly rejected one sits above one rejected in the seed.
        selectTab(home, 2);
        assertRows(home, "#2201 Rahim Store | 2026-12-14T10:15:00  1596.00  REJECTED",
                "#2204 Karim Pharmacy | 2026-12-03T16:00:00  300.00  REJECTED");
    }

    @Test
    public void withoutTheApproveRightThereAreNoButtons() throws Exception {
        // The seed carries VIEW only and goes through without(..., APPROVE), so the approve right
        // is absent.
        backend.start(without(seed(VIEW), APPROVE).toString());
        Activity home = signIn();
        tapQuickAction(home, home.getString(R.string.navigation_order_tab_holder));
        assertTrue(idleUntil(() -> destination(home) == R.id.dest_order_tab_holder));
        // Even the first pending order, decidable in the other tests, shows no buttons.
        assertTrue(!approvable(details(home, 0)));
    }
}
