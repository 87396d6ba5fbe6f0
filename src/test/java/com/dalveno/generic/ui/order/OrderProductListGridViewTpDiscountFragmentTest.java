/*
 * Robolectric tests of the order entry that the distributor card's order button opens. They cover
 * quantity entry, the cart's discount pricing, preview and submit, and home staying open
 * afterwards. seed gives the first three demo products trade prices and a distributor discount
 * range. open signs in, taps the first distributor's order button and returns the fragment shown
 * in the activity that tap starts. cartOfOrangeJuices then sets a quantity on the second grid
 * product and switches to the cart, whose line total is quantity times (trade price minus
 * discount). rows forces a layout, because the RecyclerViews have no child views until laid out.
 */
package com.dalveno.generic.ui.order;

import static com.dalveno.generic.ui.ProgramStartTest.destination;
import static com.dalveno.generic.ui.ProgramStartTest.follow;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.ProgramStartTest.tapQuickAction;
import static com.dalveno.generic.ui.report.ReportMenuTest.menuRows;
import static com.dalveno.generic.ui.report.ReportMenuTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dalveno.generic.ui.taDa.TaDaListActivityTest;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import stubs.backend.BackendRule;

/** The order entry the distributor card's order button opens (job 11.1), and its cart's discount rule. */
@RunWith(RobolectricTestRunner.class)
public class OrderProductListGridViewTpDiscountFragmentTest {
    /**
     * Each test gives the rule a seed through open before signing in.
     */
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /**
     * Demo's seed, with the products priced for and open to primary orders and a distributor discount of
     * 0 to 10 Tk (5 by default; only Orange Juice takes discounts).
     */
    private static JsonObject seed() throws Exception {
        // The demo seed from the workers test; only its first three products are changed here.
        JsonObject seed = WorkersTest.seed();
        JsonObject data = seed.getAsJsonObject("data");
        // Index-aligned with products 0 to 2, so product 1, Orange Juice, costs 80, the price
        // every total below uses.
        double[] prices = {20.0, 80.0, 15.0};
        // Assumes the seed has at least three products; get(i) would throw otherwise.
        for (int i = 0; i < 3; i++) {
            JsonObject product = data.getAsJsonArray("product").get(i).getAsJsonObject();
            product.addProperty("tradePrice", prices[i]);
            product.addProperty("availableForPrimaryOrder", true);
            // A range of 0 to 10 with a default of 5. The default is the discount a cart line
            // starts with before anything is typed, so 3 units price at 3 x (80 - 5) = 225.
            product.addProperty("minDiscountAmountForDistributor", 0.0);
            product.addProperty("maxDiscountAmountForDistributor", 10.0);
            product.addProperty("defaultDiscountAmountForDistributor", 5.0);
        }
        return seed;
    }

    /** Signs in, opens the distributor list and taps the card's order button; the order entry it forwards to. */
    public static Fragment open(BackendRule backend) throws Exception {
        return open(backend, seed());
    }

    private static Fragment open(BackendRule backend, JsonObject seed) throws Exception {
        backend.start(seed.toString());
        Activity home = signIn();
        tapQuickAction(home, "Distributor");
        // Waits on a condition that is true at once before the list is read.
        idleUntil(() -> true);
        RecyclerView distributors = (RecyclerView) shown(home).requireView();
        // rows lays the list out before the count is read, so the count reflects created row
        // views.
        assertTrue(idleUntil(() -> rows(distributors).getChildCount() > 0));
        // The first distributor's order button; the history button elsewhere is a different view.
        rows(distributors).getChildAt(0).findViewById(R.id.tv_order).performClick();
        Activity order = follow(home);
        // Waits until the started activity's navigation destination is the entry screen, then
        // returns its shown fragment.
        assertTrue(idleUntil(() -> destination(order) == R.id.dest_order_product_list_grid_view_tp_discount));
        return shown(order);
    }

    /**
     * Measures at exactly 1080 x 4000 and lays out at that size so row views exist. It returns the
     * same list so calls can chain.
     */
    public static RecyclerView rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    public static RecyclerView list(Fragment entry) {
        // The entry's root holds the list as its second child; if that layout changes, this cast
        // fails.
        return rows((RecyclerView) ((ViewGroup) entry.requireView()).getChildAt(1));
    }

    /** Gives Orange Juice 1L (80 Tk) the quantity in the grid and opens the cart. */
    private ViewGroup cartOfOrangeJuices(Fragment entry, String count) throws Exception {
        RecyclerView grid = list(entry);
        // The grid must show exactly the three priced products.
        assertTrue(idleUntil(() -> rows(grid).getChildCount() == 3));
        // Grid position 1 is Orange Juice; the tap opens a quantity dialog.
        rows(grid).getChildAt(1).performClick();
        AlertDialog quantity = (AlertDialog) ShadowDialog.getLatestDialog();
        // The count is typed as text, which lets a test enter 2.5.
        findEdit(quantity.getWindow().getDecorView()).setText(count);
        quantity.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
        // The root's third child holds the buttons: child 0 switches to the cart, and child 1
        // opens the preview.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) entry.requireView()).getChildAt(2);
        buttons.getChildAt(0).performClick();
        // After the switch the same list shows the cart, which must have one line for the one
        // product given a quantity.
        assertEquals(1, rows(list(entry)).getChildCount());
        return buttons;
    }

    /** The distributor's order is sent as a primary order, which the report menu's distributor orders list with party and status. */
    @Test
    public void picksQuantitiesThenPreviewsAndSubmitsAPrimaryOrder() throws Exception {
        Fragment entry = open(backend);
        ViewGroup buttons = cartOfOrangeJuices(entry, "3");
        buttons.getChildAt(1).performClick(); // preview
        // The preview is a DialogFragment added to the entry's child fragment manager under the
        // tag preview.
        assertTrue(idleUntil(() -> entry.getChildFragmentManager().findFragmentByTag("preview") != null));
        DialogFragment preview = (DialogFragment) entry.getChildFragmentManager().findFragmentByTag("preview");
        idleUntil(() -> true);
        Dialog dialog = preview.requireDialog();
        dialog.findViewById(R.id.btn_submit).performClick();
        // The dashboard layout turning visible is what marks the submit as done.
        assertTrue(idleUntil(() -> dialog.findViewById(R.id.layout_dashboard).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, dialog.findViewById(R.id.layout_share).getVisibility()); // the printout is a secondary order's

        Activity home = entry.requireActivity();
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.dest_report);
        assertTrue(idleUntil(() -> destination(home) == R.id.dest_report));
        row(menuRows(home), "Distributor order").performClick();
        Activity orders = follow(home);
        // Three rows, the submitted order among them.
        assertTrue(idleUntil(() -> TaDaListActivityTest.rows(orders).size() == 3));
        // The newest row must total 225.00, that is 3 x (80 - 5); the id and timestamp may be
        // anything matching \d+ and \S+.
        assertTrue(TaDaListActivityTest.rows(orders).toString(), TaDaListActivityTest.rows(orders).get(0).matches("#\\d+ Dhaka Distribution House \\| \\S+  225\\.00  PENDING"));
    }

    /** After a submitted order, the preview's Dashboard button closes the order entry the distributor card opened. */
    @Test
    public void theDashboardButtonAfterASubmittedOrderLeavesTheOrderEntry() throws Exception {
        Fragment entry = open(backend);
        cartOfOrangeJuices(entry, "3").getChildAt(1).performClick(); // preview
        assertTrue(idleUntil(() -> entry.getChildFragmentManager().findFragmentByTag("preview") != null));
        idleUntil(() -> true);
        Dialog dialog = ((DialogFragment) entry.getChildFragmentManager().findFragmentByTag("preview")).requireDialog();
        dialog.findViewById(R.id.btn_submit).performClick();
        assertTrue(idleUntil(() -> dialog.findViewById(R.id.layout_dashboard).getVisibility() == View.VISIBLE));
        Activity order = entry.requireActivity();
        // After a submit, Dashboard must both finish the entry activity and move its navigation to
        // the v3 dashboard destination.
        dialog.findViewById(R.id.btn_dashboard).performClick();
        assertTrue("the order entry stays open", idleUntil(order::isFinishing));
        assertEquals(R.id.dest_dashboard_v3, destination(order));
    }

    /** Back from the forwarded order entry, then home re-created (as on a rotation): home stays open. */
    @Test
    public void homeRecreatedAfterBackFromTheOrderEntryStays() throws Exception {
        Activity order = open(backend).requireActivity();
        order.finish(); // what back does to a screen that is not its task's first
        // Built with a non-null Bundle, so onCreate receives saved state as it would after a
        // recreation.
        Activity home = org.robolectric.Robolectric.buildActivity(com.dalveno.generic.ui.HomeActivity.class).setup(new android.os.Bundle()).get();
        idleUntil(() -> true);
        // The assertion fails with this message if the new home is finishing.
        assertTrue("home closed itself", !home.isFinishing());
    }

    /**
     * Depth-first search of the view tree that returns the first EditText in child order, or null
     * if there is none.
     */
    private static EditText findEdit(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A discount outside the product's range is flagged on the field, and the line is priced with it all the same. */
    @Test
    public void theCartFlagsADiscountOutOfRangeButPricesWithIt() throws Exception {
        Fragment entry = open(backend);
        cartOfOrangeJuices(entry, "3");
        View row = list(entry).getChildAt(0);
        TextView total = row.findViewById(R.id.tv_total_amount);
        EditText discount = row.findViewById(R.id.et_discount);
        assertEquals("225.0", total.getText().toString()); // 3 x (80 - 5)
        discount.setText("12");
        // 12 is above the maximum of 10, so the field shows the formatted range message with min,
        // max and default as 0.0, 10.0 and 5.0.
        assertEquals(entry.getString(R.string.order_discount_min_max_default_tv, "0.0", "10.0", "5.0"), discount.getError().toString());
        // The out-of-range discount is still used: 3 x (80 - 12) = 204.
        assertEquals("204.0", total.getText().toString());
        discount.setText("4");
        // 4 is within 0 to 10, so the error is cleared.
        assertNull(discount.getError());
        // 3 x (80 - 4) = 228.
        assertEquals("228.0", total.getText().toString());
    }

    /** A discount typed for a product without a discount range prices the line with it instead of crashing. */
    @Test
    public void aDiscountForAProductWithoutARangePricesTheLine() throws Exception {
        JsonObject seed = seed();
        JsonObject orangeJuice = seed.getAsJsonObject("data").getAsJsonArray("product").get(1).getAsJsonObject();
        // Only the bounds are removed; the default discount of 5 stays on the product.
        orangeJuice.remove("minDiscountAmountForDistributor");
        orangeJuice.remove("maxDiscountAmountForDistributor");
        Fragment entry = open(backend, seed);
        cartOfOrangeJuices(entry, "3");
        View row = list(entry).getChildAt(0);
        ((EditText) row.findViewById(R.id.et_discount)).setText("4");
        assertEquals("228.0", ((TextView) row.findViewById(R.id.tv_total_amount)).getText().toString()); // 3 x (80 - 4)
    }

    /** Where order quantities can't be fractional, 2.5 is priced as 2. */
    @Test
    public void aFractionalQuantityIsCutToWholeUnitsWhereTheSettingSaysSo() throws Exception {
        JsonObject seed = seed();
        // Appends the boolean setting to the first organizationSettings entry's modularSettings
        // before the backend starts.
        seed.getAsJsonObject("data").getAsJsonArray("organizationSettings").get(0).getAsJsonObject().getAsJsonArray("modularSettings").add(JsonParser.parseString(
                "{\"settingsName\": \"ORDER_QUANTITY_CAN_NOT_BE_FRACTIONAL\", \"settingsValue\": \"true\", \"valueType\": \"BOOLEAN\"}"));
        Fragment entry = open(backend, seed);
        cartOfOrangeJuices(entry, "2.5");
        assertEquals("150.0", ((TextView) list(entry).getChildAt(0).findViewById(R.id.tv_total_amount)).getText().toString()); // 2 x (80 - 5)
    }
}
