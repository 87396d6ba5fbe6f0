package com.dalveno.generic.ui.customer;

import static com.dalveno.generic.ui.ProgramStartTest.destination;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.ProgramStartTest.tapQuickAction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dalveno.gazi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.Consumer;

import com.dalveno.generic.ui.distributor.DistributorListActivity;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stubs.backend.BackendRule;

/** The zero-invoiced retailers screen from home's quick action: counts per market, and its filter's list. */
@RunWith(RobolectricTestRunner.class)
public class ZeroSalesCustomerInfoListFragmentTest {
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /** Signs in on the stand-in with the seed (null: the seed file). */
    private Activity signInOn(String seed) throws Exception {
        backend.start(seed);
        return signIn();
    }

    /** Taps home's quick action; the screen it opens. */
    public static Fragment open(Activity home) throws InterruptedException {
        tapQuickAction(home, home.getString(R.string.navigation_zero_invoiced_customer_list));
        idleUntil(() -> true);
        assertEquals(R.id.dest_zero_sales_customer_info_list, destination(home));
        return shown(home);
    }

    private static String rows(Fragment screen, int list) {
        ListView view = screen.getView().findViewById(list);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < view.getAdapter().getCount(); i++) text.append(view.getAdapter().getItem(i)).append('\n');
        return text.toString();
    }

    @Test
    public void quickActionCountsEachMarketsRetailersWithoutAnInvoiceToday() throws Exception {
        Fragment screen = open(signInOn(null));
        // no invoice is dated today: the two approved Dhanmondi retailers (New Corner Shop waits for approval)
        assertTrue(idleUntil(() -> rows(screen, R.id.market_count_list).equals("Retailers with no invoice in Dhanmondi: 2\n")));
    }

    /** Opens the filter, picks November 2026 (the seed's invoices are dated then) and what choose sets, and applies it. */
    public static void filter(Fragment screen, Consumer<View> choose) throws InterruptedException {
        screen.getView().findViewById(R.id.filter_button).performClick();
        Fragment[] sheet = new Fragment[1];
        assertTrue(idleUntil(() -> (sheet[0] = screen.getChildFragmentManager().findFragmentByTag("zero_invoice_filter")) != null
                && sheet[0].getView() != null));
        View view = sheet[0].getView();
        assertTrue(idleUntil(() -> ((Spinner) view.findViewById(R.id.market_spinner)).getCount() > 1
                && ((Spinner) view.findViewById(R.id.distributor_spinner)).getCount() > 1)); // its lists, read from the synced data
        pickDate(view.findViewById(R.id.from_date_button), 1);
        pickDate(view.findViewById(R.id.to_date_button), 30);
        choose.accept(view);
        view.findViewById(R.id.apply_button).performClick();
        idleUntil(() -> true);
    }

    private static void pickDate(View button, int day) {
        button.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, 10, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The market picked in the sheet's market list. */
    private static void market(View sheet, String name) {
        ListView markets = (ListView) ((android.view.ViewGroup) sheet.findViewById(R.id.market_fragment_container)).getChildAt(0);
        for (int i = 0; i < markets.getCount(); i++) {
            if (String.valueOf(markets.getItemAtPosition(i)).endsWith(name)) markets.performItemClick(null, i, i);
        }
    }

    /** The seed with New Corner Shop (203) approved, so that sync stores it and the list can name it. */
    private static JsonObject approvedSeed() throws Exception {
        JsonObject seed = WorkersTest.seed();
        seed.getAsJsonObject("data").getAsJsonArray("retailer").get(2).getAsJsonObject().addProperty("approvalStatus", "APPROVED");
        return seed;
    }

    @Test
    public void filterListsTheMarketsRetailersWithNoInvoiceInTheRange() throws Exception {
        Fragment screen = open(signInOn(approvedSeed().toString()));
        filter(screen, sheet -> market(sheet, "Dhaka")); // the region: its territory Dhanmondi is counted
        // 201 and 202 were invoiced in November, 202 last on the 20th; 203 never
        assertTrue(idleUntil(() -> rows(screen, R.id.retailer_list).equals("New Corner Shop (last sale: -)\n")));
        assertEquals("Retailers with no invoice in Dhanmondi: 1\n", rows(screen, R.id.market_count_list));
        ((EditText) screen.getView().findViewById(R.id.search_view)).setText("rahim"); // a name not listed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the search waits for typing to pause
        assertEquals("", rows(screen, R.id.retailer_list));
    }

    @Test
    public void aFilterNoRetailerMatchesSaysSo() throws Exception {
        Fragment screen = open(signInOn(null));
        filter(screen, sheet -> { // customer type 2: Karim Pharmacy, invoiced in November
            Spinner types = sheet.findViewById(R.id.distributor_spinner);
            types.getOnItemSelectedListener().onItemSelected(types, null, 2, 2);
        });
        assertTrue(idleUntil(() -> screen.getView().findViewById(R.id.empty_view).getVisibility() == View.VISIBLE));
        assertEquals("", rows(screen, R.id.retailer_list));
        assertEquals("Retailers with no invoice in Dhanmondi: 0\n", rows(screen, R.id.market_count_list));
    }

    @Test
    public void withTheServerGoneTheScreenListsNothing() throws Exception {
        Activity home = signInOn(null);
        backend.server.stop();
        Fragment screen = open(home);
        filter(screen, sheet -> { });
        int[] turns = {0};
        idleUntil(() -> ++turns[0] > 100); // the refused calls report their failure meanwhile
        assertEquals("", rows(screen, R.id.market_count_list));
        assertEquals("", rows(screen, R.id.retailer_list));
    }

    /** The distributor picked from the sheet's distributor list: its retailers only. */
    @Test
    public void theDistributorPickedFromItsListFilters() throws Exception {
        JsonObject seed = approvedSeed();
        JsonArray retailers = seed.getAsJsonObject("data").getAsJsonArray("retailer");
        JsonObject other = retailers.get(2).getAsJsonObject().deepCopy(); // as New Corner Shop, of another distributor
        other.addProperty("id", 204);
        other.addProperty("name", "Other Shop");
        other.addProperty("customerName", "Other Shop");
        other.addProperty("distributorId", 302);
        retailers.add(other);
        Activity home = signInOn(seed.toString());
        Fragment screen = open(home);
        filter(screen, sheet -> {
            sheet.findViewById(R.id.distributor_button).performClick();
            ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
            Activity picker = Robolectric.buildActivity(DistributorListActivity.class, asked.intent).setup().get();
            ((ListView) picker.findViewById(android.R.id.list)).performItemClick(null, 0, 0); // Dhaka Distribution House, 301
            shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        });
        assertTrue(idleUntil(() -> rows(screen, R.id.retailer_list).equals("New Corner Shop (last sale: -)\n")));
    }

    /** A brand or product line matches an invoice through its products (6.14): Karim's invoice names only its line of chips. */
    @Test
    public void theBrandAndLineMatchAnInvoiceThroughItsProducts() throws Exception {
        JsonObject seed = WorkersTest.seed();
        JsonObject chips = seed.getAsJsonObject("data").getAsJsonArray("retailerInvoice").get(1).getAsJsonObject();
        chips.remove("productId");
        chips.add("items", JsonParser.parseString("[{\"productId\": 103, \"quantity\": 20}]"));
        Fragment screen = open(signInOn(seed.toString()));
        filter(screen, sheet -> { // Brand: Crunchy, the chips' brand
            sheet.findViewById(R.id.product_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog brands = (AlertDialog) ShadowDialog.getLatestDialog();
            for (int i = 0; i < brands.getListView().getCount(); i++) {
                if (String.valueOf(brands.getListView().getItemAtPosition(i)).contains("Crunchy")) brands.getListView().performItemClick(null, i, i);
            }
            brands.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        });
        assertTrue(idleUntil(() -> rows(screen, R.id.retailer_list).matches("Rahim Store \\(last sale: [^)]*\\)\n"))); // his mango juice is no Crunchy
        filter(screen, sheet -> { // no brand, Product line: Juices
            sheet.findViewById(R.id.clear_product_button).performClick();
            Spinner lines = sheet.findViewById(R.id.market_spinner);
            for (int i = 0; i < lines.getCount(); i++) {
                if ("Juices".equals(lines.getItemAtPosition(i))) lines.getOnItemSelectedListener().onItemSelected(lines, null, i, i);
            }
        });
        assertTrue(idleUntil(() -> rows(screen, R.id.retailer_list).matches("Karim Pharmacy \\(last sale: [^)]*\\)\n")));
    }

    /** The sheet's pickers read as what they pick (6.14): "Brand" the brand, "Product" the product; each list has its label. */
    @Test
    public void theFiltersPickersReadAsWhatTheyList() throws Exception {
        Fragment screen = open(signInOn(null));
        filter(screen, sheet -> {
            android.view.ViewGroup fields = (android.view.ViewGroup) sheet;
            for (int[] spinner : new int[][] {{R.id.distributor_spinner, R.string.label_customer_type}, {R.id.market_spinner, R.string.product_line}}) {
                View label = fields.getChildAt(fields.indexOfChild(sheet.findViewById(spinner[0])) - 1);
                assertEquals(sheet.getContext().getString(spinner[1]), ((android.widget.TextView) label).getText().toString());
            }
            assertEquals("Brand", ((android.widget.Button) sheet.findViewById(R.id.product_button)).getText().toString()); // it picks the brand (brandId)
            assertEquals("Product", ((android.widget.Button) sheet.findViewById(R.id.product_group_button)).getText().toString()); // it picks the product (productId)
        });
    }
}
