/*
 * Tests of the order summary screen that home's order button opens. The screen adds up the day's
 * orders into tabbed lists, opens a dialog of products for a tapped row, saves a PDF, and shows an
 * empty message when the server is gone. seed writes retailer orders into the fenroBex array,
 * three of today and one of yesterday, using the order and line builders. open starts the backend
 * with that seed, signs in and follows the button to the summary. rows selects a tab and polls the
 * frame until its ListView has items, read through toString; tapRow clicks a row of the tab on
 * screen and reads the dialog's list. Keeping or removing the dashboard card resources decides
 * whether four tabs appear or only Customer.
 */
package com.dalveno.generic.ui.order;

import static com.dalveno.generic.ui.ProgramStartTest.follow;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalveno.gazi.R;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import app.core.OrderMenuBuilder2;
import app.core.UserSession;
import app.menu.MenuItem2;
import app.visit2.DocumentHelper;
import stubs.backend.BackendRule;

/** Home's order summary cards open the order summary (job 11.14), which downloads its PDF (job 11.15). */
@RunWith(RobolectricTestRunner.class)
public class OrderSummaryActivityTest {
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /**
     * Demo's seed, without the dashboard's order cards unless asked, and today's retailer orders: two of Rahim Store taken by Rahim Uddin, one
     * of Karim Pharmacy taken by Karim Ali, and one of yesterday.
     */
    private String seed(boolean dashboardCards) throws Exception {
        // The demo seed from the workers test, with the orders added below.
        JsonObject seed = WorkersTest.seed();
        // Removing both card resources is what leaves the summary with only the Customer tab.
        if (!dashboardCards) OrderTabHolderFragmentTest.without(seed, "APP_DASH_ORDER_CARD", "APP_DASH_VISIT_AND_ORDER_CARD");
        // Three orders are dated today and one yesterday. The first customer's two orders of today
        // total 700.0 + 50.5 = 750.50; the 900.0 order of yesterday must never be counted.
        seed.getAsJsonObject("data").add("fenroBex", JsonParser.parseString("[" + order(2591, LocalDate.now(), 201, "Rahim Store", 2, 700.0, line(101, 10, 250.0) + ", " + line(102, 5, 450.0))
                + ", " + order(2592, LocalDate.now(), 201, "Rahim Store", 2, 50.5, line(103, 3, 50.5))
                + ", " + order(2595, LocalDate.now(), 202, "Karim Pharmacy", 3, 360.0, line(102, 4, 360.0))
                + ", " + order(2596, LocalDate.now().minusDays(1), 202, "Karim Pharmacy", 3, 900.0, line(102, 10, 900.0)) + "]"));
        return seed.toString();
    }

    /** A retailer order of the day, of the customer, taken by the user, with its lines. */
    private static String order(long id, LocalDate day, long customerId, String customer, long userId, double total, String lines) {
        // The date is written through LocalDate.toString, which gives ISO yyyy-MM-dd.
        return "{\"id\": " + id + ", \"date\": \"" + day + "\", \"customer\": {\"id\": " + customerId + ", \"customerName\": \"" + customer
                + "\"}, \"createdBy\": {\"id\": " + userId + "}, \"itemCount\": 1, \"totalAmount\": " + total + ", \"items\": [" + lines + "]}";
    }

    private static String line(long productId, int quantity, double total) {
        // A line's totalAmount is its whole value, not a unit price; the tabs add these figures up
        // as given.
        return "{\"product\": {\"id\": " + productId + "}, \"quantity\": " + quantity + ", \"totalAmount\": " + total + "}";
    }

    /** Signs in and taps home's order summary card. */
    private Activity open(boolean dashboardCards) throws Exception {
        backend.start(seed(dashboardCards));
        Activity home = signIn();
        UserSession.saveUserHasSubordinate(home, dashboardCards); // a team: the sync of one is not this test's
        // The top order button starts the summary activity, which follow then picks up.
        home.findViewById(R.id.top_order_button).performClick();
        Activity summary = follow(home);
        assertTrue(summary instanceof OrderSummaryActivity);
        // The summary must be started with the TYPE extra set to 3; a missing extra would read as
        // 0.
        assertEquals(3, summary.getIntent().getIntExtra("TYPE", 0));
        return summary;
    }

    private static TabLayout tabs(Activity summary) {
        // The TabLayout is found as the second child of the frame's parent, so this relies on that
        // layout order.
        return (TabLayout) ((ViewGroup) summary.findViewById(R.id.order_summary_frame).getParent()).getChildAt(1);
    }

    private static List<String> titles(Activity summary) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs(summary).getTabCount(); i++) titles.add(tabs(summary).getTabAt(i).getText().toString());
        return titles;
    }

    /** The rows of the tab at the position, once it has some. */
    static List<String> rows(Activity summary, int tab) throws InterruptedException {
        // Selecting a tab replaces what the frame shows, so the list is looked up again inside the
        // wait.
        tabs(summary).getTabAt(tab).select();
        // A one-element array lets the lambda store the list it finds for use after the wait.
        ListView[] list = new ListView[1];
        idleUntil(() -> {
            ViewGroup frame = summary.findViewById(R.id.order_summary_frame);
            // The frame's first child is a container whose second child is the ListView; the
            // result stays null while the frame is empty.
            list[0] = frame.getChildCount() == 0 ? null : (ListView) ((ViewGroup) frame.getChildAt(0)).getChildAt(1);
            return list[0] != null && !list[0].getAdapter().isEmpty();
        });
        return items(list[0].getAdapter());
    }

    private static List<String> items(ListAdapter adapter) {
        List<String> items = new ArrayList<>();
        // Each row's text is the toString of the adapter's item.
        for (int i = 0; i < adapter.getCount(); i++) items.add(adapter.getItem(i).toString());
        return items;
    }

    /** The rows of the dialog a tapped row opens. */
    private static List<String> tapRow(Activity summary, int row) throws InterruptedException {
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) summary.findViewById(R.id.order_summary_frame)).getChildAt(0)).getChildAt(1);
        // performItemClick with a null view and the position also used as the id fires the list's
        // item listener.
        list.performItemClick(null, row, row);
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<String> rows = items(dialog.getListView().getAdapter());
        // Dismissed so that the next wait on getLatestDialog does not see this dialog still
        // showing.
        dialog.dismiss();
        return rows;
    }

    @Test
    public void summaryCardShowsTheReportTabs() throws Exception {
        Activity summary = open(true);
        // With the card resources kept, four tabs appear in this order.
        assertEquals(List.of("User", "Product", "Brand", "Customer"), titles(summary));
        // the tabs add up today's orders (not yesterday's): per user, product, brand (the product's) and customer
        assertEquals(List.of("Rahim Uddin\n2 orders · Total 750.50", "Karim Ali\n1 orders · Total 360.00"), rows(summary, 0));
        // a row shows what that user ordered, and a retailer's row that retailer's products, and no other's
        assertEquals(List.of("Orange Juice 1L\nQuantity 4 · Total 360.00"), tapRow(summary, 1));
        // Product 102 adds 5 + 4 = 9 units and 450 + 360 = 810 from two orders of today;
        // yesterday's 10 units are left out.
        assertEquals(List.of("Mango Juice 250ml\nQuantity 10 · Total 250.00", "Orange Juice 1L\nQuantity 9 · Total 810.00",
                "Potato Chips 50g\nQuantity 3 · Total 50.50"), rows(summary, 1));
        // Each brand row repeats one product's figures, since each of the three products has its
        // own brand.
        assertEquals(List.of("Fresh\nQuantity 10 · Total 250.00", "Citrus\nQuantity 9 · Total 810.00", "Crunchy\nQuantity 3 · Total 50.50"), rows(summary, 2));
        // Row 1 of the Customer tab is the second customer, with one order of 360.00.
        assertEquals("Karim Pharmacy\n1 orders · Total 360.00", rows(summary, 3).get(1));
        // Customer row 0 lists only the lines of that customer's two orders of today: the two
        // lines of 2591 and the one of 2592.
        assertEquals(List.of("Mango Juice 250ml\nQuantity 10 · Total 250.00", "Orange Juice 1L\nQuantity 5 · Total 450.00",
                "Potato Chips 50g\nQuantity 3 · Total 50.50"), tapRow(summary, 0));
    }

    /** Without a dashboard order card the screen has one tab: today's retailer orders per customer. */
    @Test
    public void withoutDashboardCardsTodaysOrdersAddUpPerCustomer() throws Exception {
        Activity summary = open(false);
        assertEquals(List.of("Customer"), titles(summary));
        // The totals match the user tab, because each customer's orders here were taken by one
        // user.
        assertEquals(List.of("Rahim Store\n2 orders · Total 750.50", "Karim Pharmacy\n1 orders · Total 360.00"), rows(summary, 0));
    }

    @Test
    public void downloadSavesAndOpensTheReportPdf() throws Exception {
        Activity summary = open(true);
        shadowOf(summary).clickMenuItem(R.id.action_order_summary_download);
        Intent[] viewer = new Intent[1];
        assertTrue(idleUntil(() -> (viewer[0] = shadowOf(summary).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(viewer[0].getAction()))); // home may have asked first to ignore battery optimisations
        assertEquals(Intent.ACTION_VIEW, viewer[0].getAction());
        assertEquals("application/pdf", viewer[0].getType());
        // getFile with a placeholder name is used only to find the directory; the filter keeps
        // files named summary(...).pdf.
        File[] saved = DocumentHelper.getFile(summary, "x").getParentFile().listFiles((dir, name) -> name.startsWith("summary(")
                && name.endsWith(".pdf"));
        // Exactly one matching PDF must exist, and the viewer's URI must end with that file's
        // name.
        assertEquals(1, saved.length);
        assertEquals(saved[0].getName(), viewer[0].getData().getLastPathSegment());
        // The saved file's text must contain the first customer's line with its 750.50 total.
        assertTrue(Files.readString(saved[0].toPath()).contains("Rahim Store: 2 orders, Tk 750.50"));
    }

    /** The order menu's distributor entry: today's distributor orders per distributor. */
    @Test
    public void distributorEntryAddsUpTodaysOrdersPerDistributor() throws Exception {
        JsonObject seed = JsonParser.parseString(seed(false)).getAsJsonObject();
        // Shared prefix of both distributor orders; each order completes it with its id and total.
        String order = "{\"date\": \"" + LocalDate.now() + "\", \"distributor\": {\"id\": 301, \"name\": \"Dhaka Distribution House\"}, ";
        seed.getAsJsonObject("data").add("primaryOrder", JsonParser.parseString("[" + order + "\"id\": 2593, \"totalAmount\": 1200.0},"
                + order + "\"id\": 2594, \"totalAmount\": 300.0}]"));
        backend.start(seed.toString());
        Activity home = signIn();
        // The first item of the order menu is the distributor entry; its class and extras are used
        // to build the summary directly.
        MenuItem2 entry = OrderMenuBuilder2.getOrderMenuItems(home).get(0);
        Activity summary = Robolectric.buildActivity(OrderSummaryActivity.class,
                new Intent(home, entry.getActivityClass()).putExtras(entry.getExtras())).setup().get();
        // The distributor entry gives the screen its own title and a single Distributor tab.
        assertEquals("Distributor order", summary.getTitle().toString());
        assertEquals(List.of("Distributor"), titles(summary));
        // 1200.0 + 300.0 = 1,500.00, written with a thousands separator.
        assertEquals(List.of("Dhaka Distribution House\n2 orders · Total 1,500.00"), rows(summary, 0));
    }

    /** A report the server cannot give leaves its tab saying there is nothing to show. */
    @Test
    public void aReportThatCannotBeHadLeavesItsTabEmpty() throws Exception {
        backend.start(seed(true));
        Activity home = signIn();
        // The server is stopped after sign-in, so only the summary's own requests fail.
        backend.server.stop();
        home.findViewById(R.id.top_order_button).performClick();
        Activity summary = follow(home);
        ViewGroup frame = summary.findViewById(R.id.order_summary_frame);
        // Waits until the empty view, the container's first child, is shown, then reads its text.
        assertTrue(idleUntil(() -> frame.getChildCount() > 0 && ((ViewGroup) frame.getChildAt(0)).getChildAt(0).isShown()));
        assertEquals("Nothing to show", ((TextView) ((ViewGroup) frame.getChildAt(0)).getChildAt(0)).getText().toString());
    }
}
