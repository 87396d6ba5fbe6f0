/*
 * Tests the leave list screen under Robolectric in its two modes: the user's own leaves, and the
 * field force's leaves. It covers search, the status and role filters, the details screen's
 * buttons, approving, forwarding and rejecting, and applying for and editing a leave. Every test
 * seeds the backend through home(), which moves the seed's leave dates into the current year and
 * sets the rank of 1802's maker. Child screens are opened from the intent the parent started for a
 * result, via started(). Their result is handed back by hand in confirm(), since Robolectric does
 * not return it on its own. The ShadowActivity.IntentForResult[] slot carries that intent from
 * started() to confirm().
 */
package com.dalveno.generic.ui.leave;

import static checkin.CheckInFragmentTest.stored;
import static com.dalveno.generic.ui.ProgramStartTest.classOf;
import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.follow;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.show;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.engagement.EngagementListActivityTest.apply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.dalveno.generic.dto.UserLeaveDTO;
import com.dalveno.gazi.R;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.base.BaseListActivity;
import stubs.backend.BackendRule;

/**
 * The leaves as the dashboard menu (MY_LEAVE_LIST) and the pending menu (FIELD_FORCE_LEAVE_LIST)
 * open them: the list and its search (18.1), its filter (18.2), a leave's details (18.3), the
 * decisions on it (18.4) and applying for or editing one (18.5), against the seed's leaves of this
 * year: the user's approved 1801, Rahim's pending 1802 and Karim's rejected 1803.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveListActivityTest {
    /**
     * Started per test by home() once the seed has been adjusted, not by the rule itself.
     */
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /**
     * The seed's leaves are dated in 2026; home() rewrites that year to this one, so these
     * expected rows are built from the same value.
     */
    private static final String YEAR = String.valueOf(LocalDate.now().getYear());
    /**
     * A row is text1, then " | ", then text2, where text2 holds the dates, the leave type and the
     * status. A one-day leave reads "On date" instead of "From ... to ...".
     */
    private static final String MINE = "Demo User | From " + YEAR + "-03-10 to " + YEAR + "-03-11 | Casual leave | APPROVED";
    private static final String RAHIM = "Rahim Uddin | On " + YEAR + "-12-21 | Sick leave | PENDING";
    private static final String KARIM = "Karim Ali | From " + YEAR + "-06-01 to " + YEAR + "-06-03 | Casual leave | REJECTED";

    /** Signs in against the seed with its leaves moved into this year, with the higher-ranked maker's rank for 1802. */
    private Activity home(int rahimsRank) throws Exception {
        // Uses the shared worker seed unchanged apart from the edits in the overload below.
        return home(rahimsRank, WorkersTest.seed());
    }

    private Activity home(int rahimsRank, JsonObject seed) throws Exception {
        // The loop rewrites only the "2026" substring of fromDate and toDate, so a date in any
        // other year is left as it is.
        JsonArray leaves = seed.getAsJsonObject("data").getAsJsonArray("userLeave");
        for (int i = 0; i < leaves.size(); i++) {
            JsonObject leave = leaves.get(i).getAsJsonObject();
            for (String date : new String[] {"fromDate", "toDate"}) leave.addProperty(date, leave.get(date).getAsString().replace("2026", YEAR));
        }
        // Index 1 must be leave 1802. Its maker's role rank decides what the signed-in user may
        // do: with the user at 3, rank 4 lets them decide it, while rank 2 (above them) leaves
        // only Edit.
        leaves.get(1).getAsJsonObject().getAsJsonObject("createdBy").getAsJsonObject("userRole").getAsJsonObject("solnoTo").addProperty("rank", rahimsRank);
        // The backend must start after the edits, since it is given the seed's text at this point.
        backend.start(seed.toString());
        return signIn();
    }

    private static Activity open(Activity home, String type) throws InterruptedException {
        // TYPE selects the mode: MY_LEAVE_LIST or FIELD_FORCE_LEAVE_LIST.
        home.startActivity(new Intent(home, LeaveListActivity.class).putExtra("TYPE", type));
        // follow(home) hands back the screen that this start opened, which the tests then read.
        return follow(home);
    }

    /** Each row as "name | dates | type | status". */
    private static List<String> rows(Activity screen) {
        ListView list = screen.findViewById(R.id.list);
        List<String> out = new ArrayList<>();
        // A null adapter, before the list has loaded, yields an empty list rather than failing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // getView with no recycled view inflates each row fresh, so rows that would be off
            // screen are read too.
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(android.R.id.text1)).getText() + " | " + ((TextView) row.findViewById(android.R.id.text2)).getText());
        }
        return out;
    }

    private static void assertRows(Activity screen, String... expected) throws InterruptedException {
        // The failure message is the rows as they were before the wait started, not at its end.
        assertTrue(rows(screen).toString(), idleUntil(() -> rows(screen).equals(List.of(expected))));
    }

    /** Starts what the screen started for a result and shows it. */
    private static Activity started(Activity screen, ShadowActivity.IntentForResult[] asked) throws InterruptedException {
        // A lambda cannot assign a local, so the array's one slot keeps the started intent for the
        // caller, which later hands it to receiveResult.
        assertTrue(idleUntil(() -> (asked[0] = shadowOf(screen).getNextStartedActivityForResult()) != null));
        // The child is built with the very intent the screen asked for, so its extras are the ones
        // the parent set.
        return show(Robolectric.buildActivity(classOf(asked[0].intent), asked[0].intent).setup().get());
    }

    /** Presses OK on the dialog showing, once its text holds the message, and hands the screen's result back. */
    private static void confirm(Activity screen, String message, Activity caller, ShadowActivity.IntentForResult asked) throws InterruptedException {
        // The dialog must already be showing and hold the message before OK is pressed; the
        // message argument only needs to be a part of the text.
        assertTrue(String.valueOf(dialogText()), idleUntil(() -> String.valueOf(dialogText()).contains(message)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for finishing ensures the result intent has been set before it is read.
        assertTrue(idleUntil(screen::isFinishing));
        // Delivers RESULT_OK with the child's result intent to the caller as a real return would,
        // which is what makes the caller reload or update.
        shadowOf(caller).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
    }

    private static Activity details(Activity screen, int position, ShadowActivity.IntentForResult[] asked) throws InterruptedException {
        ListView list = screen.findViewById(R.id.list);
        // No view is passed; the position doubles as the row id.
        list.performItemClick(null, position, position);
        return started(screen, asked);
    }

    private static List<Integer> shownButtons(Activity details) {
        List<Integer> shown = new ArrayList<>();
        // The ids are checked in a fixed order (forward, edit, approve, reject), so the expected
        // lists below must keep that order.
        for (int id : new int[] {R.id.btn_forward, R.id.btn_edit, R.id.btn_approve, R.id.btn_reject}) {
            if (details.findViewById(id).getVisibility() == View.VISIBLE) shown.add(id);
        }
        return shown;
    }

    private String stored1802() throws Exception {
        // Reads the backend's stored copy of leave 1802 as text; the tests search it for the saved
        // JSON fields.
        return stored(backend, "fmcgws/userLeave/1802");
    }

    @Test
    public void listsMyLeavesOrTheFieldForcesAndSearchesThem() throws Exception {
        Activity home = home(4);
        Activity mine = open(home, "MY_LEAVE_LIST");
        assertEquals("Leave", mine.getTitle().toString());
        assertRows(mine, MINE);
        // The add button shows only in the user's own list; the field-force list below hides it.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.fab_add).getVisibility());

        Activity team = open(home, "FIELD_FORCE_LEAVE_LIST");
        assertRows(team, RAHIM, KARIM);
        assertEquals(View.GONE, team.findViewById(R.id.fab_add).getVisibility());
        Toolbar toolbar = team.findViewById(R.id.toolbar);
        // The search item exists only once the toolbar's menu has been built, so the test waits
        // for it before use.
        assertTrue(idleUntil(() -> toolbar.getMenu().findItem(BaseListActivity.MENU_SEARCH) != null));
        ((SearchView) toolbar.getMenu().findItem(BaseListActivity.MENU_SEARCH).getActionView()).setQuery("karim", false);
        // The query is matched without regard to case: the lower-case query "karim" finds the row
        // whose name starts with a capital.
        assertRows(team, KARIM);
    }

    @Test
    public void theFilterNarrowsTheListByStatus() throws Exception {
        Activity team = open(home(4), "FIELD_FORCE_LEAVE_LIST");
        assertRows(team, RAHIM, KARIM);
        assertTrue(shadowOf(team).clickMenuItem(BaseListActivity.MENU_FILTER));
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        Activity filter = started(team, asked);
        // The filter screen is opened with the current status, ALL, before any choice.
        assertEquals("ALL", asked[0].intent.getStringExtra("FILTER_APPROVE_STATUS"));
        ((Spinner) filter.findViewById(R.id.spinner_approve_status)).setSelection(1); // Pending
        apply(filter);
        // Without this hand-back, the list would never see the chosen filter.
        shadowOf(team).receiveResult(asked[0].intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        assertRows(team, RAHIM);
    }

    /** The sync keeps the team's roles, which the filter offers; a role leaves its members' leaves (Karim Ali is a merchandiser here). */
    @Test
    public void theFilterNarrowsTheListByRole() throws Exception {
        JsonObject seed = WorkersTest.seed();
        // User index 2 is the maker of the rejected leave; giving that user a Merchandiser role
        // makes the team's roles two.
        seed.getAsJsonObject("data").getAsJsonArray("user").get(2).getAsJsonObject()
                .add("userRole", JsonParser.parseString("{\"id\": 3, \"name\": \"Merchandiser\", \"userRoleName\": \"Merchandiser\"}"));
        Activity team = open(home(4, seed), "FIELD_FORCE_LEAVE_LIST");
        assertRows(team, RAHIM, KARIM);
        assertTrue(shadowOf(team).clickMenuItem(BaseListActivity.MENU_FILTER));
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        Activity filter = started(team, asked);
        Spinner roles = filter.findViewById(R.id.spinner_role);
        // Three entries: All plus the two roles of the team's members.
        assertTrue(idleUntil(() -> roles.getAdapter() != null && roles.getAdapter().getCount() == 3));
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < roles.getAdapter().getCount(); i++) offered.add(String.valueOf(roles.getAdapter().getItem(i)));
        assertTrue(offered.toString(), offered.containsAll(List.of("All", "Sales Representative", "Merchandiser")));
        int representative = offered.indexOf("Sales Representative");
        roles.setSelection(representative);
        // The listener is called by hand so the filter screen takes the choice now, not only at
        // the next layout.
        roles.getOnItemSelectedListener().onItemSelected(roles, null, representative, representative);
        apply(filter);
        shadowOf(team).receiveResult(asked[0].intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        // Choosing Sales Representative drops the rejected leave, whose maker is now a
        // Merchandiser.
        assertRows(team, RAHIM);
    }

    @Test
    public void aLeaveShowsItsDetailsAndADecidedOneOffersNothing() throws Exception {
        Activity mine = open(home(4), "MY_LEAVE_LIST");
        assertRows(mine, MINE);
        Activity details = details(mine, 0, new ShadowActivity.IntentForResult[1]);
        assertEquals("Demo User", ((TextView) details.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("From " + YEAR + "-03-10 to " + YEAR + "-03-11", ((TextView) details.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("Leave type: Casual leave", ((TextView) details.findViewById(R.id.tv_leave_type)).getText().toString());
        assertEquals("Status: APPROVED", ((TextView) details.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("Family visit", ((TextView) details.findViewById(R.id.tv_comment)).getText().toString());
        assertEquals("Forwarded by: -", ((TextView) details.findViewById(R.id.tv_forwarded_by)).getText().toString());
        // An approved leave offers no buttons, even to the user who made it.
        assertEquals(List.of(), shownButtons(details));
    }

    @Test
    public void approvingAPendingLeaveStoresItAndTheListShowsItApproved() throws Exception {
        Activity team = open(home(4), "FIELD_FORCE_LEAVE_LIST");
        assertRows(team, RAHIM, KARIM);
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        Activity details = details(team, 0, asked);
        // A pending leave whose maker ranks below the user (rank 4) offers all four actions.
        assertEquals(List.of(R.id.btn_forward, R.id.btn_edit, R.id.btn_approve, R.id.btn_reject), shownButtons(details));
        details.findViewById(R.id.btn_approve).performClick();
        confirm(details, "Leave Approved Successfully", team, asked[0]);
        assertRows(team, RAHIM.replace("PENDING", "APPROVED"), KARIM);
        // The stored record, not just the screen, must show the approval.
        assertTrue(stored1802(), stored1802().contains("\"IsApproved\":true"));
        assertEquals(List.of(), shownButtons(details(team, 0, asked))); // decided: no reject either
    }

    @Test
    public void aForwardedLeaveIsLeftToApproveOrReject() throws Exception {
        Activity team = open(home(4), "FIELD_FORCE_LEAVE_LIST");
        assertRows(team, RAHIM, KARIM);
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        Activity details = details(team, 0, asked);
        details.findViewById(R.id.btn_forward).performClick();
        confirm(details, "Leave Forwarded Successfully", team, asked[0]);
        assertRows(team, RAHIM, KARIM); // still pending
        ListView list = team.findViewById(R.id.list);
        // The row text is the same before and after forwarding, so only the row's forwardedBy
        // shows that the list has loaded again.
        assertTrue(idleUntil(() -> ((UserLeaveDTO) list.getAdapter().getItem(0)).getForwardedBy() != null)); // the list loaded again
        details = details(team, 0, asked);
        // Once forwarded, only approve and reject stay; forward and edit are gone.
        assertEquals(List.of(R.id.btn_approve, R.id.btn_reject), shownButtons(details));
        assertEquals("Forwarded by: Demo User", ((TextView) details.findViewById(R.id.tv_forwarded_by)).getText().toString());
        details.findViewById(R.id.btn_reject).performClick();
        confirm(details, "Leave Rejected Successfully", team, asked[0]);
        assertRows(team, RAHIM.replace("PENDING", "REJECTED"), KARIM);
        // Whoever rejects or approves is shown as the decider.
        assertEquals("Decided by: Demo User", ((TextView) details(team, 0, asked).findViewById(R.id.tv_approved_by)).getText().toString());
    }

    @Test
    public void aLeaveOfAHigherRankedUserCanOnlyBeEdited() throws Exception {
        Activity team = open(home(2), "FIELD_FORCE_LEAVE_LIST"); // Rahim ranks above the user's 3
        assertRows(team, RAHIM, KARIM);
        // Rank 2 is above the user's 3, so of the four buttons only Edit shows.
        assertEquals(List.of(R.id.btn_edit), shownButtons(details(team, 0, new ShadowActivity.IntentForResult[1])));
    }

    @Test
    public void appliesForALeaveAndEditsOne() throws Exception {
        Activity home = home(4);
        Activity mine = open(home, "MY_LEAVE_LIST");
        assertRows(mine, MINE);
        mine.findViewById(R.id.fab_add).performClick();
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        Activity form = started(mine, asked);
        Spinner types = form.findViewById(R.id.spinner_leave_type);
        // The seed offers two leave types; position 1 must exist before it can be selected.
        assertTrue(idleUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() == 2));
        types.setSelection(1); // Sick leave
        ((EditText) form.findViewById(R.id.et_note)).setText("Dentist");
        form.findViewById(R.id.btn_submit).performClick();
        confirm(form, "The leave was saved.", mine, asked[0]);
        // The new leave has no dates set in the form, so it reads as a one-day leave on today's
        // date.
        assertRows(mine, MINE, "Demo User | On " + LocalDate.now() + " | Sick leave | PENDING"); // the list loads again: mine, pending
        Activity added = details(mine, 1, asked);
        assertEquals("Demo User", ((TextView) added.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(List.of(R.id.btn_edit), shownButtons(added)); // no one decides their own leave

        Activity team = open(home, "FIELD_FORCE_LEAVE_LIST");
        // The user's new leave is not among the field force's; only the two leaves of others show.
        assertRows(team, RAHIM, KARIM);
        Activity details = details(team, 0, asked);
        details.findViewById(R.id.btn_edit).performClick();
        // The edit form is started from the details screen, so its result goes back to details and
        // not to the list.
        Activity edit = started(details, asked);
        Spinner editTypes = edit.findViewById(R.id.spinner_leave_type);
        assertTrue(idleUntil(() -> editTypes.getAdapter() != null && editTypes.getSelectedItemPosition() == 1)); // its own type
        EditText note = edit.findViewById(R.id.et_note);
        assertEquals("Fever", note.getText().toString());
        note.setText("Fever and cold");
        edit.findViewById(R.id.btn_submit).performClick();
        confirm(edit, "The leave was saved.", details, asked[0]);
        assertEquals("Fever and cold", ((TextView) details.findViewById(R.id.tv_comment)).getText().toString());
        // The edit keeps the leave's own date while changing only the note; both are checked in
        // the stored record.
        assertTrue(stored1802(), stored1802().contains("\"Note\":\"Fever and cold\"") && stored1802().contains("\"FromDate\":\"" + YEAR + "-12-21\""));
    }
}
