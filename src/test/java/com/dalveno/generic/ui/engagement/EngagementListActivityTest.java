/*
 * Covers the engagement list screen, built directly with the extras the option menu or a site's
 * menu would send. The tests check its title, rows and filter round trip against the seed's
 * visits. They also cover the details dialog and approving or rejecting single, ticked or all
 * visits. The helpers reach the screen's list field by reflection. They render every adapter row
 * with collect and poll with idleUntil until the rows match. The public helpers open, list,
 * listsRow and apply are shared, so other screens' tests can drive this list the same way.
 */
package com.dalveno.generic.ui.engagement;

import static com.dalveno.generic.ui.ProgramStartTest.collect;
import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.attendance.AttendanceListActivityTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.ProgramStartTest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.model2.Site;
import stubs.backend.BackendRule;

/**
 * The engagement list as the option menu (report or pending) and a site's menu open it: the list
 * and its filter (9.8), an engagement's details (9.9), approving one (9.10) and the ticked ones at
 * once (9.11), against the seed's visits.
 */
@RunWith(RobolectricTestRunner.class)
public class EngagementListActivityTest {
    /**
     * The backend runs the seed file for every test here.
     */
    @Rule
    public final BackendRule backend = BackendRule.program();

    /** The list as EngagementOptionActivity opens it. */
    public static Activity open(Activity home, boolean distributor, boolean project, String visitType) {
        // IS_PRIMARY picks distributor visits and IS_FOR_PROJECT project visits; with both false
        // the list holds customer visits, and FROM_REPORT_MENU is always set.
        Intent intent = new Intent(home, EngagementListActivity.class).putExtra("IS_PRIMARY", distributor)
                .putExtra("IS_FOR_PROJECT", project).putExtra("VISIT_TYPE", visitType).putExtra("FROM_REPORT_MENU", true);
        return ProgramStartTest.show(Robolectric.buildActivity(EngagementListActivity.class, intent).setup().get());
    }

    /**
     * The ListView is read from the activity's private listView field by reflection, so renaming
     * that field breaks every helper here.
     */
    public static ListView list(Activity screen) throws ReflectiveOperationException {
        return (ListView) field(screen, "listView");
    }

    /** Each listed row's party name and approval, as the list shows it. */
    static List<String> rows(Activity screen) throws ReflectiveOperationException {
        // Each row is rendered by getView with no view to reuse, so every adapter entry is read,
        // including rows not laid out. In the tests a row reads " | name | status".
        ListView list = list(screen);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder text = new StringBuilder();
            collect(row.findViewById(R.id.tv_name), text);
            collect(row.findViewById(R.id.tv_status), text);
            out.add(text.toString());
        }
        return out;
    }

    /**
     * With no expected rows this waits for an empty list, which is how the tests check that
     * decided visits have left the pending list.
     */
    static boolean shows(Activity screen, String... expected) throws InterruptedException {
        return idleUntil(() -> {
            try {
                // While the adapter is still unset the condition is false rather than throwing, so
                // polling continues until the data arrives.
                return list(screen).getAdapter() != null && rows(screen).equals(List.of(expected));
            } catch (ReflectiveOperationException e) {
                // A reflective failure is rethrown unchecked so it fails the test at once instead
                // of counting as not yet shown.
                throw new AssertionError(e);
            }
        });
    }

    /** Whether the list comes to show a row whose whole text matches the pattern. */
    public static boolean listsRow(Activity screen, String pattern) throws InterruptedException {
        return idleUntil(() -> {
            try {
                ListView list = list(screen);
                for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                    StringBuilder row = new StringBuilder();
                    collect(list.getAdapter().getView(i, null, list), row);
                    // String.matches needs the pattern to cover the row's whole text, not just a
                    // part of it.
                    if (row.toString().matches(pattern)) return true;
                }
                return false;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    private static void tap(Activity screen, int position) throws Exception {
        // The laid-out child at the position is passed as the clicked view, and the position
        // doubles as the row id.
        list(screen).performItemClick(list(screen).getChildAt(position), position, position);
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("Check in"))); // the details, not the progress
    }

    @Test
    public void listsTheKindsEngagementsAndFiltersThem() throws Exception {
        // Neither distributor nor project, from the report menu, gives the customer visit title
        // and all three seeded customer visits.
        Activity screen = open(signIn(), false, false, "VISIT_HISTORY_FROM_REPORT");
        assertEquals(screen.getString(R.string.label_customer_visit), screen.getTitle().toString());
        assertTrue(shows(screen, " | Rahim Store | Pending", " | Karim Pharmacy | Pending", " | Rahim Store | Rejected"));

        shadowOf(screen).clickMenuItem(EngagementListActivity.MENU_FILTER);
        // The filter is started for a result and receives the current approval status, ALL before
        // any filtering.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("ALL", asked.intent.getStringExtra("FILTER_APPROVE_STATUS"));
        // The filter activity is built from the very intent the list started, so it starts from
        // the list's current state.
        Activity filter = Robolectric.buildActivity(EngagementListFilterActivity.class, asked.intent).setup().get();
        ((Spinner) filter.findViewById(R.id.spinner_approve_status)).setSelection(1); // Pending
        // Calendar.set changes only the date fields; with Pending selected, this range leaves only
        // Karim Pharmacy's visit.
        Calendar from = Calendar.getInstance(), to = Calendar.getInstance();
        from.set(2026, Calendar.DECEMBER, 11);
        to.set(2026, Calendar.DECEMBER, 31);
        ((EngagementListFilterActivity) filter).onDateRangeChanged(from, to);
        apply(filter);
        // The filter's result is handed back to the list by hand, against the intent it was
        // started with.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        assertTrue(shows(screen, " | Karim Pharmacy | Pending"));
    }

    /** Clicks the filter screen's Apply button, the last view of its content. */
    public static void apply(Activity filter) {
        ViewGroup content = filter.findViewById(android.R.id.content);
        // Apply must stay the content view's last child; a view added after it would be clicked
        // instead.
        content.getChildAt(content.getChildCount() - 1).performClick();
        assertTrue(filter.isFinishing());
    }

    @Test
    public void aRowOpensItsDetailsWithoutADecisionOutsideThePendingList() throws Exception {
        // Distributor visits from the report show both of Dhaka Distribution House's visits, one
        // approved and one pending.
        Activity screen = open(signIn(), true, false, "VISIT_HISTORY_FROM_REPORT");
        assertTrue(shows(screen, " | Dhaka Distribution House | Approved", " | Dhaka Distribution House | Pending"));
        // Outside the pending list no row offers a tick box.
        assertEquals(View.GONE, list(screen).getChildAt(1).findViewById(R.id.cb_visit).getVisibility());
        tap(screen, 1);
        assertTrue(dialogText().contains("Collected the order."));
        assertTrue(dialogText().contains("User: Karim Ali"));
        // The details dialog's negative button is hidden here, so the report list offers no
        // decision.
        assertEquals(View.GONE, ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void approvesAPendingEngagementFromItsDetails() throws Exception {
        Activity home = signIn();
        // The pending list for distributors shows only the one visit still awaiting a decision.
        Activity screen = open(home, true, false, "PENDING_VISIT_LIST");
        assertTrue(shows(screen, " | Dhaka Distribution House | Pending"));
        tap(screen, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> "Approved".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(shows(screen));
        // the stand-in holds it approved: the history shows it so
        assertTrue(shows(open(home, true, false, "VISIT_HISTORY_FROM_REPORT"),
                " | Dhaka Distribution House | Approved", " | Dhaka Distribution House | Approved"));
    }

    @Test
    public void rejectsTheTickedVisitsAtOnce() throws Exception {
        Activity home = signIn();
        Activity screen = open(home, false, false, "PENDING_VISIT_LIST");
        assertTrue(shows(screen, " | Rahim Store | Pending", " | Karim Pharmacy | Pending"));
        // Karim Pharmacy's row is ticked, so only that visit is sent for rejection.
        CheckBox tick = list(screen).getChildAt(1).findViewById(R.id.cb_visit);
        tick.setPressed(true);
        tick.performClick();
        shadowOf(screen).clickMenuItem(EngagementListActivity.MENU_REJECT);
        assertTrue(idleUntil(() -> "Rejected".equals(ShadowToast.getTextOfLatestToast())));
        // The rejected visit leaves the pending list, and the history below then lists it as
        // Rejected.
        assertTrue(shows(screen, " | Rahim Store | Pending"));
        assertTrue(shows(open(home, false, false, "VISIT_HISTORY_FROM_REPORT"),
                " | Rahim Store | Pending", " | Karim Pharmacy | Rejected", " | Rahim Store | Rejected"));
    }

    @Test
    public void selectAllApprovesEveryListedVisit() throws Exception {
        // Project visits pending approval hold only Gulshan Tower's visit; select all ticks it
        // before approving.
        Activity screen = open(signIn(), false, true, "PENDING_VISIT_LIST");
        assertTrue(shows(screen, " | Gulshan Tower | Pending"));
        shadowOf(screen).clickMenuItem(EngagementListActivity.MENU_SELECT_ALL);
        shadowOf(screen).clickMenuItem(EngagementListActivity.MENU_APPROVE);
        assertTrue(idleUntil(() -> "Approved".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(shows(screen));
    }

    @Test
    public void bulkDecisionWithNothingTickedShowsTheServersAnswer() throws Exception {
        Activity screen = open(signIn(), false, false, "PENDING_VISIT_LIST");
        assertTrue(shows(screen, " | Rahim Store | Pending", " | Karim Pharmacy | Pending"));
        // Approving with no row ticked still calls the server, whose refusal is shown in a dialog
        // while the list stays as it was.
        shadowOf(screen).clickMenuItem(EngagementListActivity.MENU_APPROVE);
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("No visit matches the request")));
        assertTrue(shows(screen, " | Rahim Store | Pending", " | Karim Pharmacy | Pending"));
    }

    @Test
    public void aSitesMenuListsThatSitesEngagements() throws Exception {
        Activity home = signIn();
        // Site 801 holds two of Gulshan Tower's visits and site 802 none, so the site in the
        // extras filters the list.
        for (long siteId : new long[] {801, 802}) {
            Site site = new Site();
            site.setId(siteId);
            // The site travels as a serializable Site under "site", beside the project flags and
            // visit type.
            Bundle args = new Bundle(); // as ProjectSiteMenuBuilder's project engagement list entry
            args.putBoolean("IS_FOR_PROJECT", true);
            args.putString("VISIT_TYPE", "VISIT_HISTORY_FROM_PROJECT");
            args.putString("VISIT_FOR", "VISIT_FOR_PROJECT");
            args.putSerializable("site", site);
            Activity screen = Robolectric.buildActivity(EngagementListActivity.class,
                    new Intent(home, EngagementListActivity.class).putExtras(args)).setup().get();
            // Opening from a site gives the site visit title, unlike the report menu's customer
            // title.
            assertEquals(screen.getString(R.string.label_site_visit), screen.getTitle().toString());
            if (siteId == 801) assertTrue(shows(screen, " | Gulshan Tower | Pending", " | Gulshan Tower | Approved"));
            else assertTrue(shows(screen));
        }
    }
}
