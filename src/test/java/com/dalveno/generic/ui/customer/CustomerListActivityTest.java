/*
 * Tests the customer list screen and retailer sync against seeds from WorkersTest.seed(), with
 * each test starting the backend itself. The tests cover the quick action's list and opening a
 * row's details, a paged sync that keeps every page, the market and select-only modes, and adding
 * a retailer with two photos. The added retailer is checked by fetching the stub server's
 * endpoints over HTTP and by the pending customer list.
 */
package com.dalveno.generic.ui.customer;

import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.follow;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.quickAction;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.list;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;


import app.core.AppPrefs;
import app.core.PhotoManagerTest;
import app.dao.CustomerDataSource;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stubs.backend.BackendRule;

/** The customers sync stores (6.2), listed from home's "Customers" quick action (6.1), and a retailer added there (6.6). */
@RunWith(RobolectricTestRunner.class)
public class CustomerListActivityTest {
    /**
     * Built with later(), so each test calls backend.start with its seed before signIn triggers
     * the sync.
     */
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /**
     * The exact row strings rows() yields for customers 201 and 202, so the tests can compare
     * whole lists, order included.
     */
    private static final String RAHIM = "Rahim Store (C-201) | ", KARIM = "Karim Pharmacy (C-202) | ";

    private static void click(Activity screen, int row) {
        // Clicks by child index, so the row must be laid out on screen.
        list(screen.getWindow().getDecorView()).getChildAt(row).performClick();
    }

    @Test
    public void homeListsTheSyncedRetailersAndOpensOnesDetails() throws Exception {
        backend.start(WorkersTest.seed().toString());
        Activity home = signIn();
        Activity screen = quickAction(home, home.getString(R.string.dashboard_menu_customer));
        assertTrue(screen instanceof CustomerListActivity);
        // the retailer still waiting for approval (203) is not synced
        assertTrue(idleUntil(() -> rows(screen).equals(List.of(RAHIM, KARIM))));
        click(screen, 1);
        Activity details = follow(screen);
        assertTrue(details instanceof CustomerDetailsActivity);
        assertEquals(202L, (long) ((CustomerDTO) details.getIntent().getSerializableExtra("CUSTOMER_DETAILS_KEY")).getId());
    }

    /** Sync asks for the retailers page by page (100 a page) and keeps every page. */
    @Test
    public void syncStoresEveryPage() throws Exception {
        JsonObject seed = WorkersTest.seed();
        JsonArray retailers = seed.getAsJsonObject("data").getAsJsonArray("retailer");
        // Adds 150 retailers with ids 1000 to 1149; with the seed's two synced ones that makes
        // 152, which at 100 a page needs a second page of 52.
        for (int id = 1000; id < 1150; id++) {
            retailers.add(JsonParser.parseString("{\"id\": " + id + ", \"customerName\": \"Shop " + id
                    + "\", \"marketId\": 11, \"approvalStatus\": \"APPROVED\"}"));
        }
        backend.start(seed.toString());
        Activity home = signIn();
        // Reads the local store right after signIn, so the sync must have finished during sign-in.
        List<CustomerDTO> stored = new CustomerDataSource(home).getAll();
        assertEquals(152, stored.size());
        // Index 151 is the last record, so Shop 1149 being there shows the second page was stored
        // after the first and not dropped.
        assertEquals("Shop 1149", stored.get(151).getCustomerName());
    }

    @Test
    public void listsOneMarketsCustomersAndPicksOne() throws Exception {
        backend.start(WorkersTest.seed().toString());
        Activity home = signIn();
        // The market is built from JSON with Gson, giving a MarketDTO with just an id and a name.
        MarketDTO dhaka = new com.google.gson.Gson().fromJson("{\"id\": 1, \"marketName\": \"Dhaka\"}", MarketDTO.class);
        home.startActivity(new Intent(home, CustomerListActivity.class).putExtra("MARKET_KEY", dhaka));
        Activity market = follow(home);
        assertEquals("Dhaka", market.getTitle().toString());
        // The title follows the passed market, and the test expects no seeded customer under
        // market 1.
        assertTrue(idleUntil(() -> rows(market).isEmpty()));

        // In select-only mode a click does not open details; the picker finishes with RESULT_OK
        // and the chosen customer under CUSTOMER_DETAILS_KEY.
        home.startActivity(new Intent(home, CustomerListActivity.class).putExtra("SELECT_ONLY", true));
        Activity picker = follow(home);
        assertTrue(idleUntil(() -> rows(picker).equals(List.of(RAHIM, KARIM))));
        click(picker, 0);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(201L, (long) ((CustomerDTO) shadowOf(picker).getResultIntent()
                .getSerializableExtra("CUSTOMER_DETAILS_KEY")).getId());
    }

    @Test
    public void addsARetailerWithItsPhotos() throws Exception {
        backend.start(WorkersTest.seed().toString());
        Activity home = signIn();
        Activity list = quickAction(home, home.getString(R.string.dashboard_menu_customer));
        // The add menu item on the list opens RetailerAddActivity, which follow returns as the
        // next started activity.
        shadowOf(list).clickMenuItem(R.id.action_add);
        RetailerAddActivity screen = (RetailerAddActivity) follow(list);
        screen.findViewById(R.id.btn_submit).performClick();
        // Submitting with no name must give the required-name dialog; the null check keeps the
        // poll from throwing before any dialog exists.
        assertTrue(idleUntil(() -> dialogText() != null && dialogText().contains(screen.getString(R.string.retailer_add_name_required))));

        ((EditText) screen.findViewById(R.id.et_name)).setText("Lucky Store");
        for (int button : new int[] {R.id.btn_photo, R.id.btn_trade_licence}) {
            screen.findViewById(button).performClick();
            // Each photo is written to a file named after its button id, so the two images are
            // separate files, and its path is stored where the screen reads it.
            AppPrefs.setImagePath(screen, PhotoManagerTest.photo(new File(screen.getCacheDir(), button + ".jpg"), 400, 300).getPath());
            // Delivers the capture result straight to the activity with request code 901 and no
            // data, right after that photo's button was clicked.
            screen.onActivityResult(901, Activity.RESULT_OK, null);
        }
        screen.findViewById(R.id.btn_submit).performClick();
        // The activity finishes only after a successful submit, and the toast confirms it.
        assertTrue(idleUntil(screen::isFinishing));
        assertEquals(screen.getString(R.string.retailer_add_done), ShadowToast.getTextOfLatestToast());

        // The new retailer appears in the pending sync list at index 1, after the already pending
        // "New Corner Shop" that the pending list assertion shows first.
        JsonObject saved = JsonParser.parseString(get("f-party/api/retailer/sync-to-client-app?approveFilter=PENDING"))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("content").get(1).getAsJsonObject();
        assertEquals("Lucky Store", saved.get("customerName").getAsString());
        // Each file id from the saved retailer is fetched from the file endpoint, and its path
        // tells whether it was stored as a retailer photo or as a trade licence.
        assertTrue(get("fmcgws/file/" + saved.get("fileId")).contains("\"Path\":\"/fmcgws/file/upload/retailer\""));
        assertTrue(get("fmcgws/file/" + saved.get("tradeLicenceFileId")).contains("\"Path\":\"/fmcgws/file/upload/retailerTradeLicence\""));
        // the retailers waiting for approval name it (6.10)
        androidx.navigation.Navigation.findNavController(home, R.id.my_nav_host_fragment).navigate(R.id.dest_pending_customer_list);
        assertTrue(idleUntil(() -> com.dalveno.generic.ui.ProgramStartTest.shown(home) instanceof PendingCustomerListFragment));
        PendingCustomerListFragmentTest.assertRows(com.dalveno.generic.ui.ProgramStartTest.shown(home).requireView().findViewById(R.id.recycler_view),
                "New Corner Shop", "Lucky Store");
    }

    private String get(String path) throws Exception {
        // Opens the path on the stub server's base URL; try-with-resources closes the stream, and
        // an error response makes openStream throw, which fails the test.
        try (InputStream in = new URL(backend.server.baseUrl() + path).openStream()) {
            // Reads the whole body and decodes it as UTF-8.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
