/*
 * Robolectric tests for home's IMS screen, run against a stubbed backend that each test seeds
 * through open. open keeps only the requested IMS write rights in the seed and moves the first two
 * IMS records to today and the third to last month, so the month's list shows exactly two rows.
 * When limited, it also turns on the stock-limit setting. Helpers read the laid-out record rows as
 * joined texts, open a row's Details or the new-IMS form, and fill and save that form through the
 * latest dialog. Each check polls with idleUntil on what is shown instead of reading it straight
 * after a click.
 */
package com.dalveno.generic.ui.ims;

import static com.dalveno.generic.ui.ProgramStartTest.destination;
import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.ProgramStartTest.tapQuickAction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.order.OrderTabHolderFragmentTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import stubs.backend.BackendRule;

/**
 * Home's "IMS" (16.1 to 16.4): the month's records, a record's details and another month's, a new
 * IMS from an SR's ordered items and its edit, approval and rejection, the summary by brand, and the
 * delivery quantities a new IMS needs.
 */
@RunWith(RobolectricTestRunner.class)
public class ImsTabHolderFragmentTest {
    /**
     * later() keeps the backend stopped until open calls backend.start with the edited seed, so
     * every test must go through open before touching the screen.
     */
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /**
     * LocalDate.toString gives the ISO year-month-day form, which is the same text written into
     * the seed's deliveryDate and expected at the start of each row.
     */
    private static final String TODAY = LocalDate.now().toString();
    /**
     * minusMonths clamps the day to the shorter month, so a 31st becomes the last day of the
     * previous month and still falls inside it.
     */
    private static final LocalDate LAST_MONTH = LocalDate.now().minusMonths(1);
    /**
     * Expected text of record 1301: id, date, two spaces, status, then the " | "-joined texts of
     * the row with one delivered quantity per brand.
     */
    private static final String IMS_1301 = "#1301 " + TODAY + "  PENDING | SR : Rahim Uddin | Distributor: Dhaka Distribution House"
            + " | Fresh delivered: 20 | Citrus delivered: 12 | Details";
    /**
     * Record 1302 is already approved and has a single brand line.
     */
    private static final String IMS_1302 = "#1302 " + TODAY + "  APPROVED | SR : Karim Ali | Distributor: Dhaka Distribution House"
            + " | Crunchy delivered: 48 | Details";

    /**
     * Signs in with the rights (and, when limited, the IMS quantities limited to the stock) against
     * the seed's IMS 1301 and 1302 of today and 1303 of last month, and taps home's "IMS".
     */
    private Activity open(boolean limited, String... rights) throws Exception {
        // Starts from all three write rights and removes the requested ones; for example, asking
        // for VIEW and CREATE leaves EDIT and APPROVE_REJECT. A new ArrayList is needed because
        // removeAll on a List.of list throws.
        java.util.List<String> absent = new java.util.ArrayList<>(java.util.List.of("DAILY_SUMMARY_IMS_CREATE", "DAILY_SUMMARY_IMS_EDIT", "DAILY_SUMMARY_IMS_APPROVE_REJECT"));
        absent.removeAll(java.util.List.of(rights));
        JsonObject seed = OrderTabHolderFragmentTest.without(OrderTabHolderFragmentTest.seed(rights), absent.toArray(new String[0]));
        JsonArray ims = seed.getAsJsonObject("data").getAsJsonArray("dailySummaryIms");
        // Records 0 and 1 get today's date and record 2 gets last month's, which is why the
        // month's list holds 1301 and 1302 and the picker test finds 1303. The seed must hold at
        // least three IMS records, or get(i) throws.
        for (int i = 0; i < 3; i++) ims.get(i).getAsJsonObject().addProperty("deliveryDate", i < 2 ? TODAY : LAST_MONTH.toString());
        // Appends IMS_QTY_MUST_NOT_EXCEED_STOCK_QTY set to "true" to the first organization's
        // modular settings.
        if (limited) seed.getAsJsonObject("data").getAsJsonArray("organizationSettings").get(0).getAsJsonObject().getAsJsonArray("modularSettings")
                .add(JsonParser.parseString("{\"settingsName\": \"IMS_QTY_MUST_NOT_EXCEED_STOCK_QTY\", \"settingsValue\": \"true\"}"));
        // The seed is turned into a string here, so any edit made after this line would not reach
        // the backend.
        backend.start(seed.toString());
        Activity home = signIn();
        tapQuickAction(home, "IMS");
        // idleUntil returns whether the condition became true, and the assert turns a navigation
        // that never happens into a failure.
        assertTrue(idleUntil(() -> destination(home) == R.id.dest_ims_tab_holder));
        // Every test starts from the checked list of today's two records.
        assertRows(home, IMS_1301, IMS_1302);
        return home;
    }

    /**
     * All dialogs used here (choosers, forms, Details) are read through the one shown last.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The dialog text is matched as a substring, so partial texts are enough. On timeout, the
     * failure message is the dialog text that was actually shown.
     */
    private static void waitFor(String text) throws InterruptedException {
        assertTrue(dialogText(), idleUntil(() -> String.valueOf(dialogText()).contains(text)));
    }

    /** The record rows (ImsSummaryAdapter's), laid out, each as its shown texts. */
    private static java.util.List<View> recordRows(Activity home) {
        // RecyclerView creates child views only during layout, so measuring and laying it out at
        // 1080 by up to 4000 pixels is what makes the rows exist. Rows beyond that height would
        // not be returned.
        androidx.recyclerview.widget.RecyclerView list = com.dalveno.generic.ui.taDa.TaDaListActivityTest.list(shown(home).requireView());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        java.util.List<View> rows = new java.util.ArrayList<>();
        // Only attached children are collected, in screen order.
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static java.util.List<String> rows(Activity home) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (View row : recordRows(home)) {
            StringBuilder text = new StringBuilder();
            com.dalveno.generic.ui.ProgramStartTest.collect(row, text);
            // collect puts " | " before each text, as the income test's " | Total: …" shows, so
            // dropping three characters removes the leading separator.
            out.add(text.substring(3));
        }
        return out;
    }

    private static void assertRows(Activity home, String... expected) throws InterruptedException {
        // The poll's result is ignored so that the assertEquals below reports the actual rows when
        // they never match.
        idleUntil(() -> rows(home).equals(java.util.List.of(expected)));
        assertEquals(java.util.List.of(expected), rows(home));
    }

    /** Taps the row's "Details", which then show this. */
    private static void tap(Activity home, int row, String details) throws InterruptedException {
        // btn_action is the row's Details button. waitFor then requires the given text inside the
        // dialog that opens.
        recordRows(home).get(row).findViewById(R.id.btn_action).performClick();
        waitFor(details);
    }

    /** "New IMS" with Rahim Uddin's ordered items (the one distributor is taken without asking). */
    private static void newIms(Activity home) throws InterruptedException {
        // clickMenuItem returns false when the item cannot be clicked, so this also checks that
        // the new-IMS action is offered.
        assertTrue(shadowOf(home).clickMenuItem(R.id.action_new_ims));
        waitFor("Choose the SR | Rahim Uddin | Karim Ali");
        // Picks the first SR in the chooser.
        dialog().getListView().performItemClick(null, 0, 0);
        // The form lists the memo count first, then one delivery quantity per ordered item in this
        // order; save's values follow the same order.
        waitFor("New IMS | Memo count | Delivery quantity of Orange Juice 1L (ordered 6) | Delivery quantity of Potato Chips 50g (ordered 24)");
    }

    /** Types the memo count and the delivery quantities into the shown form and saves it. */
    private static void save(String... values) {
        // The custom panel's first child is the form, and its children are taken as EditTexts by
        // position: value i goes to child i, and fields past the given values stay untouched.
        ViewGroup form = (ViewGroup) ((ViewGroup) dialog().findViewById(android.R.id.custom)).getChildAt(0);
        for (int i = 0; i < values.length; i++) ((EditText) form.getChildAt(i)).setText(values[i]);
        // The toast is cleared so assertSaved can only pass on a toast raised by this save.
        ShadowToast.reset();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void assertSaved() throws InterruptedException {
        // A successful save is detected only through this toast text.
        assertTrue(idleUntil(() -> "The IMS was saved.".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void listsTheMonthsRecordsARecordsDetailsAndThePickedMonths() throws Exception {
        // View right only, so the Details dialog below offers just "Ok".
        Activity home = open(false, "DAILY_SUMMARY_IMS_VIEW");
        assertEquals("IMS", ((AppCompatActivity) home).getSupportActionBar().getTitle().toString());
        tap(home, 0, "#1301 Dhaka Distribution House | " + TODAY + "  PENDING\nMemo count: 3\n"
                + "Mango Juice 250ml: ordered 24, delivered 20\nOrange Juice 1L: ordered 12, delivered 12 | Ok");
        // The Details dialog is closed before the month picker is used.
        dialog().dismiss();

        ((View) ((ViewGroup) shown(home).requireView()).getChildAt(1)).performClick();
        // The screen's second child opens the month picker as a child fragment, so the test waits
        // until one exists.
        Fragment screen = shown(home);
        assertTrue(idleUntil(() -> !screen.getChildFragmentManager().getFragments().isEmpty()));
        View picker = screen.getChildFragmentManager().getFragments().get(0).requireView();
        // it opens on the month shown
        assertEquals(LocalDate.now().getMonthValue() - 1, ((Spinner) picker.findViewById(R.id.layout_month).findViewById(R.id.spinner)).getSelectedItemPosition());
        // Year position 1 stands for the current year, so the year list starts one year earlier.
        assertEquals(1, ((Spinner) picker.findViewById(R.id.layout_year).findViewById(R.id.spinner)).getSelectedItemPosition());
        ((Spinner) picker.findViewById(R.id.layout_month).findViewById(R.id.spinner)).setSelection(LAST_MONTH.getMonthValue() - 1);
        ((Spinner) picker.findViewById(R.id.layout_year).findViewById(R.id.spinner)).setSelection(LAST_MONTH.getYear() - LocalDate.now().getYear() + 1);
        // Month position is the month value minus one. Year position is LAST_MONTH's year minus
        // this year plus one: in January that is last year, giving 0; otherwise it gives 1.
        picker.findViewById(R.id.btn_apply).performClick();
        // Only record 1303 falls in the picked month.
        assertRows(home, "#1303 " + LAST_MONTH + "  APPROVED | SR : Rahim Uddin | Distributor: Dhaka Distribution House | Fresh delivered: 12 | Details");
        // The month button's text now ends with the picked year.
        String month = ((Button) ((ViewGroup) screen.requireView()).getChildAt(1)).getText().toString();
        assertTrue(month, month.endsWith(" " + LAST_MONTH.getYear()));
    }

    @Test
    public void aNewImsTakesTheSrsOrderedItemsAndIsEdited() throws Exception {
        // Create and edit rights, but no approve right.
        Activity home = open(false, "DAILY_SUMMARY_IMS_VIEW", "DAILY_SUMMARY_IMS_CREATE", "DAILY_SUMMARY_IMS_EDIT");
        newIms(home);
        // Memo count 2, then 6 and 20 for the first SR's two ordered items.
        save("2", "6", "20");
        assertSaved();
        // The new record's id is not known beforehand, so the test waits for a third row and then
        // matches the id with \d+.
        assertTrue(idleUntil(() -> rows(home).size() == 3 && rows(home).get(2).startsWith("#")));
        assertTrue(rows(home).get(2), rows(home).get(2).matches("#\\d+ " + TODAY + "  PENDING \\| SR : Rahim Uddin \\| Distributor: Dhaka Distribution House"
                + " \\| Citrus delivered: 6 \\| Crunchy delivered: 20 \\| Details"));
        // The edit right adds "Edit" beside "Ok"; Approve and Reject are absent without that
        // right.
        tap(home, 2, "Memo count: 2\nOrange Juice 1L: ordered 6, delivered 6\nPotato Chips 50g: ordered 24, delivered 20 | Edit | Ok");

        // The neutral button is Edit; it opens the same form, which the test then expects without
        // the "New IMS" title.
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitFor("Memo count | Delivery quantity of Orange Juice 1L (ordered 6) | Delivery quantity of Potato Chips 50g (ordered 24)");
        // Memo count becomes 3 and the second item's delivery becomes 24.
        save("3", "6", "24");
        assertSaved();
        tap(home, 2, "Memo count: 3\nOrange Juice 1L: ordered 6, delivered 6\nPotato Chips 50g: ordered 24, delivered 24");
    }

    @Test
    public void aPendingImsIsApprovedAndAnApprovedOneRejected() throws Exception {
        // The approve/reject right makes Details offer Reject and Approve.
        Activity home = open(false, "DAILY_SUMMARY_IMS_VIEW", "DAILY_SUMMARY_IMS_APPROVE_REJECT");
        tap(home, 0, "Orange Juice 1L: ordered 12, delivered 12 | Reject | Approve");
        // Positive is Approve: 1301 turns APPROVED and 1302 stays as it was.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertRows(home, IMS_1301.replace("PENDING", "APPROVED"), IMS_1302);
        tap(home, 1, "Potato Chips 50g: ordered 48, delivered 48 | Reject | Approve");
        // Negative is Reject, and an already approved record can still be rejected.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertRows(home, IMS_1301.replace("PENDING", "APPROVED"), IMS_1302.replace("APPROVED", "REJECTED"));
    }

    @Test
    public void theSummaryTabShowsTheMonthByBrand() throws Exception {
        // The summary right adds the summary tab, and the edit right allows changing 1301 first.
        Activity home = open(false, "DAILY_SUMMARY_IMS_SUMMARY", "DAILY_SUMMARY_IMS_VIEW", "DAILY_SUMMARY_IMS_EDIT");
        tap(home, 0, "Mango Juice 250ml: ordered 24, delivered 20");
        // Edit opens 1301's form.
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitFor("Memo count | Delivery quantity of Mango Juice 250ml (ordered 24)");
        // The form has memo count and a field for each of 1301's two items (waitFor matched only
        // up to the first). The first delivery becomes 24 and the second stays at 12.
        save("3", "24", "12");
        assertSaved();
        // Tab index 1 is the summary.
        OrderTabHolderFragmentTest.selectTab(home, 1);
        // the delivered quantities of this month's IMS (1301's 24 Mango Juice, as edited, and 12 Orange Juice; 1302's 48 Potato Chips) by the products' brands
        OrderTabHolderFragmentTest.assertRows(home, "Fresh | Qty: 24", "Citrus | Qty: 12", "Crunchy | Qty: 48");
    }

    @Test
    public void aNewImsNeedsEveryDeliveryQuantityAndNoneOverTheDistributorsStock() throws Exception {
        // The stock limit is on, and there is no edit right.
        Activity home = open(true, "DAILY_SUMMARY_IMS_VIEW", "DAILY_SUMMARY_IMS_CREATE");
        newIms(home);
        // An empty third field brings a warning and nothing is saved.
        save("1", "6", "");
        waitFor("Warning | Enter the delivery quantity of every item.");
        // Each refused attempt ends in a warning, so the form is opened again.
        newIms(home);
        save("1", "6", "1");
        // 1 for the second item is refused as over stock, while 6 for the first is accepted.
        waitFor("Warning | A delivery quantity is more than the distributor's stock.");
        // Neither refused attempt added a record.
        assertEquals(2, rows(home).size());
        newIms(home);
        // 0 counts as entered, and 25 is accepted even though only 6 were ordered, so the ordered
        // quantity is not the limit here.
        save("1", "25", "0");
        assertSaved();
        assertTrue(idleUntil(() -> rows(home).size() == 3));
    }
}
