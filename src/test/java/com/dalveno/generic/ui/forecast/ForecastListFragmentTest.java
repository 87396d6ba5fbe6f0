/*
 * A Robolectric test of the "My market targets" dashboard entry. It seeds three daily targets
 * under "dailyVelviRen", opens the entry whose destination is the forecast list, and checks that
 * only the signed-in user's target of this month is listed. It then sets a new sales target
 * through the menu, a market picker dialog and a form dialog, and expects a second row.
 */
package com.dalveno.generic.ui.forecast;

import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.follow;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.order.OrderTabHolderFragmentTest.assertRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.order.OrderTabHolderFragmentTest;
import com.dalveno.generic.ui.report.ReportMenuTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import app.core.DashboardMenuBuilder;
import stubs.backend.BackendRule;

/** The dashboard menu's "My market targets" (17.8): my daily targets of this month, and today's set for a market. */
@RunWith(RobolectricTestRunner.class)
public class ForecastListFragmentTest {
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /**
     * Every target built here is for market 11 with a fixed collection target of 8000.
     */
    private static String target(long id, long userId, LocalDate date, double sales) {
        return "{\"id\": " + id + ", \"userId\": " + userId + ", \"marketId\": 11, \"market\": {\"id\": 11, \"marketName\": \"Dhanmondi\"},"
                + " \"date\": \"" + date + "\", \"salesTarget\": " + sales + ", \"collectionTarget\": 8000.0}";
    }

    /**
     * The latest dialog is read again on each call, because the picker and the form are separate
     * dialogs.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** With the sales-target right alone, the form asks only the sales target. */
    @Test
    public void listsMyTargetsOfTheMonthAndSetsTodaysSalesTarget() throws Exception {
        JsonObject seed = ReportMenuTest.withModule(OrderTabHolderFragmentTest.seed("SET_SELF_MARKET_RETAILER_SALES_TARGET"), "TARGET_ACHIEVEMENT");
        LocalDate today = LocalDate.now();
        // Target 1401 is user 1's for today, 1402 is user 1's from a month earlier, and 1403 is
        // user 2's for today. Only 1401 passes both the user check and the month check, giving the
        // single row below.
        seed.getAsJsonObject("data").add("dailyVelviRen", JsonParser.parseString("[" + target(1401, 1, today, 12000) + ","
                + target(1402, 1, today.minusMonths(1), 7000) + "," + target(1403, 2, today, 9000) + "]"));
        backend.start(seed.toString());
        Activity home = signIn();
        // The first menu item whose destination is the forecast list is opened. get() throws if
        // the built menu has no such entry.
        HomeActivity.showFrom(home, DashboardMenuBuilder.buildMenuItems(home).stream()
                .filter(entry -> entry.getDestinationId() == R.id.dest_forecast_list).findFirst().get());
        Activity targets = follow(home);
        assertTrue(idleUntil(() -> shown(targets) instanceof ForecastListFragment));
        assertEquals("My market targets", ((AppCompatActivity) targets).getSupportActionBar().getTitle().toString());
        // Amounts are shown with thousands separators and two decimals: 12000 appears as
        // "12,000.00".
        assertRows(targets, "Dhanmondi | " + today + " · Sales: 12,000.00 · Collection: 8,000.00");

        assertTrue(shadowOf(targets).clickMenuItem(R.id.action_set_self_target));
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("Market | Dhanmondi")));
        // Clicking position 0 chooses the first, and here only, market offered.
        dialog().getListView().performItemClick(null, 0, 0);
        // The current dialog text is passed as the assertion message, so a failure shows what was
        // on screen.
        assertTrue(String.valueOf(dialogText()), idleUntil(() -> String.valueOf(dialogText()).startsWith(" | Dhanmondi | Sales target | Cancel")));
        // The form is the first child of the dialog's custom frame, and the sales input is the
        // form's first child.
        ViewGroup form = (ViewGroup) ((ViewGroup) dialog().findViewById(android.R.id.custom)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("15000");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> "The target was set.".equals(ShadowToast.getTextOfLatestToast())));
        // The new row keeps a collection of 0.00 because the form asks only for the sales target.
        assertRows(targets, "Dhanmondi | " + today + " · Sales: 12,000.00 · Collection: 8,000.00",
                "Dhanmondi | " + today + " · Sales: 15,000.00 · Collection: 0.00");
    }
}
