/*
 * Tests the distributor details screen at a 1000dp screen height. The screen is reached from
 * home's pending-visit snackbar, or built directly with an id extra or a DTO extra. open builds
 * the screen for synced distributor 301. menu waits for the action list, found as the last child
 * of the list frame's parent. pick sets a date through the latest DatePickerDialog. The tests
 * cover the detail rows with balance and last order, the transactions list for a date range,
 * actions locked until check-in when a setting asks for it, and a distributor the server does not
 * know.
 */
package com.dalveno.generic.ui.distributor;

import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.follow;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.show;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.dashboardV3.DashboardV3FragmentTest.pendingVisitAction;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.DistributorDTO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.core.SettingsHelper;
import app.model2.Distributor;
import app.repository.DistributorRepository;
import app.visit2.PrefsHelper;
import stubs.backend.BackendRule;

/**
 * A distributor's details as home's pending-visit snackbar opens them (7.3), with its balance (7.4)
 * and last visit and order (7.6), and its menu's transactions list (7.5).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class DistributorDetailsActivityTest {
    /**
     * Started for every test with the default seed, which holds distributor 301.
     */
    @Rule
    public final BackendRule backend = BackendRule.program();

    /** The details of synced distributor 301, as the list's card and the snackbar start them. */
    public static Activity open(Activity home) {
        // Runs the activity through its full setup with the id extra, so it loads the synced
        // distributor, unlike the DTO extra used for the unknown one.
        return show(Robolectric.buildActivity(DistributorDetailsActivity.class,
                new Intent(home, DistributorDetailsActivity.class).putExtra("DISTRIBUTOR_ID_KEY", 301L)).setup().get());
    }

    /** The screen's menu of actions, below its rows. */
    public static RecyclerView menu(Activity details) throws InterruptedException {
        ViewGroup root = (ViewGroup) details.findViewById(R.id.simple_list_frame).getParent();
        // The menu is found by position: the last child must be a RecyclerView with at least one
        // child view before it is returned.
        assertTrue(idleUntil(() -> root.getChildAt(root.getChildCount() - 1) instanceof RecyclerView
                && ((RecyclerView) root.getChildAt(root.getChildCount() - 1)).getChildCount() > 0));
        return (RecyclerView) root.getChildAt(root.getChildCount() - 1);
    }

    private static void pick(View dateView, int year, int month, int day) {
        dateView.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog takes a zero-based month, so callers pass 11 for December.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void snackbarShowsTheDistributorWithItsBalanceAndLastVisitAndOrder() throws Exception {
        Activity home = signIn();
        // Stores a distributor visit for 301 as the unfinished engagement, so the snackbar's
        // action opens that distributor.
        PrefsHelper.putString(home, "PREF_ENGAGEMENT", "VISIT_FOR_DISTRIBUTOR,301");
        pendingVisitAction(home).performClick();
        Activity details = follow(home);
        assertTrue(details instanceof DistributorDetailsActivity);
        // Last order and balance are each waited for before the other rows are checked together.
        assertTrue(idleUntil(() -> rows(details).contains("Last order | Tk 18,000.00 on 2026-12-12")));
        assertTrue(idleUntil(() -> rows(details).contains("Balance | Tk 152,300.75")));
        assertTrue(rows(details).containsAll(List.of("Name | Dhaka Distribution House", "Code | D-301",
                "Address | Road 27, Dhanmondi, Dhaka", "Last visit | 2026-12-12")));
        // the last visits are kept on the distributor's row too
        LiveData<Distributor> row = DistributorRepository.getInstance(((DalveNoApplication) home.getApplication()).getDatabase())
                .getDistributor(301L);
        // An empty observer keeps the LiveData active, so a value reaches getValue.
        row.observeForever(r -> { });
        assertTrue(idleUntil(() -> row.getValue() != null && "2026-12-12".equals(row.getValue().getLastOrderDate())));
    }

    @Test
    public void transactionsListTheDistributorsRowsOfTheChosenDates() throws Exception {
        Activity details = open(signIn());
        // The first menu entry opens the transactions list.
        menu(details).getChildAt(0).performClick();
        Activity list = follow(details);
        pick(list.findViewById(R.id.from_date_view), 2026, 11, 1);
        pick(list.findViewById(R.id.to_date_view), 2026, 11, 31);
        // not November's row, nor another distributor's
        assertTrue(idleUntil(() -> rows(list).equals(List.of("2026-12-03 | INVOICE: Tk 25,000.00",
                "2026-12-14 | PAYMENT: Tk 20,000.00"))));
        // The list names the distributor it was opened for.
        assertEquals("Dhaka Distribution House", ((android.widget.TextView) list.findViewById(R.id.distributor_view)).getText().toString());
    }

    /** With the setting on, the actions open only once the user has checked in at this distributor. */
    @Test
    public void actionsAreLockedUntilCheckInWhenTheSettingAsks() throws Exception {
        Activity home = signIn();
        // Turns on the setting that locks the actions, saved with the BOOLEAN type.
        SettingsHelper.saveSetting(home, "SHOW_ACTIONS_OF_DISTRIBUTOR_AFTER_CHECK_IN", "true", "BOOLEAN");
        // The user is checked in at 302, so 301's actions must stay locked.
        PrefsHelper.putString(home, "PREF_ENGAGEMENT", "VISIT_FOR_DISTRIBUTOR,302");
        Activity other = open(home);
        View entry = menu(other).getChildAt(0);
        assertEquals(View.VISIBLE, entry.findViewById(R.id.lock_icon).getVisibility());
        while (shadowOf(other).getNextStartedActivity() != null) ; // what home started before
        entry.performClick();
        // A click on a locked entry starts nothing.
        assertNull(shadowOf(other).getNextStartedActivity());

        // After the engagement switches to 301, a newly opened screen unlocks its actions.
        PrefsHelper.putString(home, "PREF_ENGAGEMENT", "VISIT_FOR_DISTRIBUTOR,301");
        Activity checkedIn = open(home);
        menu(checkedIn).getChildAt(0).performClick();
        Intent started = shadowOf(checkedIn).getNextStartedActivity();
        assertEquals(DistributorTransactionActivity.class.getName(), started.getComponent().getClassName());
        // -1 is returned when the extra is missing, so a missing id fails this check.
        assertEquals(301L, started.getLongExtra("DISTRIBUTOR_ID_KEY", -1L));
    }

    /** A distributor the server does not know: its error is shown, and the distributor as it was passed. */
    @Test
    public void aServerErrorIsShown() throws Exception {
        DistributorDTO gone = new DistributorDTO();
        gone.setId(999L);
        gone.setName("Gone House");
        // Passes a DTO with only an id and a name instead of an id key, so the screen starts from
        // the object it is given.
        Activity details = Robolectric.buildActivity(DistributorDetailsActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), DistributorDetailsActivity.class).putExtra("DISTRIBUTOR_DETAILS_KEY", gone)).setup().get();
        // The error dialog's text mentions the unknown id.
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("999")));
        // The name row still shows the passed DTO's name even though the server answered with an
        // error.
        assertTrue(rows(details).contains("Name | Gone House"));
    }
}
