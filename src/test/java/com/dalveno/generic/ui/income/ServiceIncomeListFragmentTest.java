/*
 * One Robolectric test signs in against the default seed, goes straight to the service income list
 * and checks its rows and the total header. It then adds an income through the distributor chooser
 * and the two-field form, and checks the new row and the raised total. Totals are read as the
 * collected texts of the screen's first child.
 */
package com.dalveno.generic.ui.income;

import static com.dalveno.generic.ui.ProgramStartTest.collect;
import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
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
import androidx.navigation.Navigation;

import com.dalveno.gazi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.visit2.DateUtils;
import stubs.backend.BackendRule;

/**
 * The service incomes as the report menu's item opens them (15.4): the list with its total, and an
 * income added.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceIncomeListFragmentTest {
    /**
     * Without later(), the rule starts the backend with the unchanged default seed before the test
     * runs.
     */
    @Rule
    public final BackendRule backend = BackendRule.program();

    private static String total(Activity home) {
        StringBuilder text = new StringBuilder();
        // collect puts " | " before each text, so the expected totals begin with that separator.
        collect(((ViewGroup) shown(home).requireView()).getChildAt(0), text);
        return text.toString();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsTheIncomesWithTheirTotalAndAddsOne() throws Exception {
        Activity home = signIn();
        // Navigates by the nav controller instead of through the report menu.
        Navigation.findNavController(home, R.id.my_nav_host_fragment).navigate(R.id.dest_service_income_list);
        assertTrue(idleUntil(() -> shown(home) instanceof ServiceIncomeListFragment));
        assertEquals("Service income", ((AppCompatActivity) home).getSupportActionBar().getTitle().toString());
        assertRows(home, "Fridge repair | 2026-12-06  1500.00", "Cooler servicing | 2026-11-28  800.00");
        // 1500 + 800 gives 2,300.00, shown with a grouping separator.
        assertTrue(idleUntil(() -> total(home).equals(" | Total: 2,300.00")));

        assertTrue(shadowOf(home).clickMenuItem(R.id.action_new_income));
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("Distributor | Dhaka Distribution House")));
        // The only distributor is picked.
        dialog().getListView().performItemClick(null, 0, 0);
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("Dhaka Distribution House | Service | Amount")));
        // The form's first field is the service name and the second is the amount.
        ViewGroup form = (ViewGroup) ((ViewGroup) dialog().findViewById(android.R.id.custom)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("Compressor check");
        ((EditText) form.getChildAt(1)).setText("450");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> "The income was added.".equals(ShadowToast.getTextOfLatestToast())));
        // The new row is dated DateUtils.today() and is listed after the two seeded ones.
        assertRows(home, "Fridge repair | 2026-12-06  1500.00", "Cooler servicing | 2026-11-28  800.00",
                "Compressor check | " + DateUtils.today() + "  450.00");
        // 2,300 + 450 gives 2,750.00.
        assertTrue(total(home), idleUntil(() -> total(home).equals(" | Total: 2,750.00")));
    }
}
