/*
 * Drives home's today's task card against the programmed backend. The first test clicks the first
 * route row and checks that CustomerListActivity starts with the market, the flag and the title.
 * The second unsubscribes every permission whose resource mentions SECONDARY_ROUTE_PLAN and seeds
 * one tour plan. It fetches that plan with ZaltaRoListTask and binds it into a separate
 * TodaysRouteAdapter, whose row click opens the task details screen. The third seeds no route
 * plan, adds a market from the dialog, and expects a row to appear and the add button to hide.
 */
package app.dashboard3;

import static app.dashboard3.TodayPjpFragmentTest.cardText;
import static com.dalveno.generic.ui.ProgramStartTest.destination;
import static com.dalveno.generic.ui.ProgramStartTest.follow;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.ZaltaRoDetailDTO;
import com.dalveno.generic.ui.ProgramStartTest;
import com.dalveno.generic.ui.customer.CustomerListActivity;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Calendar;
import java.util.List;

import app.daldeno.ZaltaRoListTask;
import stubs.backend.BackendRule;

/** Home's "today's task" card: its planned markets open (job 5.9), and markets are added to the day (job 5.10). */
@RunWith(RobolectricTestRunner.class)
public class TodaysTaskFragmentTest {
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /**
     * findViewHolderForAdapterPosition returns null until the recycler is laid out. Callers
     * therefore wait on cardText, which lays the card out, before using these rows.
     */
    private static RecyclerView rows(Activity home) {
        return home.findViewById(R.id.todays_task).findViewById(R.id.rv_tour_plans);
    }

    @Test
    public void routeRowOpensItsMarketsCustomers() throws Exception {
        backend.start(null);
        Activity home = signIn();
        assertTrue(idleUntil(() -> cardText(home, R.id.todays_task).contains("1. Territory: Dhanmondi")));
        rows(home).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity customers = follow(home);
        assertTrue(customers instanceof CustomerListActivity);
        // The market arrives as a serializable extra. FROM_TODAYS_TASK defaults to false, so true
        // shows it was set explicitly.
        assertEquals(11L, (long) ((MarketDTO) customers.getIntent().getSerializableExtra("MARKET_KEY")).getId());
        assertTrue(customers.getIntent().getBooleanExtra("FROM_TODAYS_TASK", false));
        assertEquals("Dhanmondi", customers.getTitle().toString());
    }

    /** Without a route-plan permission a tour plan's row opens the task's details instead. */
    @Test
    public void tourPlanRowOpensTaskDetails() throws Exception {
        JsonObject seed = WorkersTest.seed();
        // Walks into the seed's first user, then that user's role, then the first module's
        // resource list.
        JsonArray perms = seed.getAsJsonObject("data").getAsJsonArray("user").get(0).getAsJsonObject()
                .getAsJsonObject("userRole").getAsJsonArray("moduleList").get(0).getAsJsonObject().getAsJsonArray("resourceList");
        // Every resource stays subscribed except those whose enum contains SECONDARY_ROUTE_PLAN,
        // which are turned off.
        perms.forEach(p -> p.getAsJsonObject().addProperty("isSubscribed",
                !p.getAsJsonObject().get("resourceEnum").getAsString().contains("SECONDARY_ROUTE_PLAN")));
        // This seed names its fields marketName and solnoToName, unlike the PJP seed's name keys.
        seed.getAsJsonObject("data").add("zaltaRo", JsonParser.parseString("[{\"id\": 701, \"userId\": 1, \"date\": \""
                + LocalDate.now() + "\", \"market\": {\"id\": 11, \"marketName\": \"Dhanmondi\", \"solnoTo\": {\"id\": 3, \"solnoToName\": \"Territory\"}},"
                + " \"startTime\": \"09:00:00\", \"endTime\": \"13:00:00\", \"customerList\": [{\"customer\": {\"id\": 201, \"customerName\": \"Rahim Store\", \"customerCode\": \"C-201\"}}]}]"));
        backend.start(seed.toString());
        Activity home = signIn();
        // The task reports to the backend rule, and backend.next() below returns the plan list it
        // delivered.
        ZaltaRoListTask task = new ZaltaRoListTask(home, backend);
        task.setDate(Calendar.getInstance());
        task.execute();
        @SuppressWarnings("unchecked")
        List<ZaltaRoDetailDTO> plans = (List<ZaltaRoDetailDTO>) backend.next();
        // The adapter is built on home outside the card, so only this row's click path is
        // exercised. The FrameLayout is just an inflation parent, and view type 0 is used.
        TodaysRouteAdapter adapter = new TodaysRouteAdapter(home);
        adapter.setTourPlans(plans);
        TodaysRouteAdapter.TodaysRouteViewHolder row = adapter.onCreateViewHolder(new FrameLayout(home), 0);
        adapter.onBindViewHolder(row, 0);
        row.itemView.performClick();
        idleUntil(() -> true);
        assertEquals(R.id.dest_todays_task_details, destination(home));
        StringBuilder text = new StringBuilder();
        ProgramStartTest.collect(shown(home).requireView(), text);
        // The times 09:00:00 and 13:00:00 are shown as 09:00 AM and 01:00 PM. The count of 1 comes
        // from the single customerList entry.
        assertTrue(text.toString(), text.toString().contains("Territory: Dhanmondi | 09:00 AM to 01:00 PM | Customers: 1 | Rahim Store (C-201)"));
    }

    @Test
    public void addedMarketJoinsTodaysRoute() throws Exception {
        JsonObject seed = WorkersTest.seed();
        // An empty route plan leaves today without a stored plan, which is when the add button is
        // expected to become visible.
        seed.getAsJsonObject("data").add("routePlan", new JsonArray());
        backend.start(seed.toString());
        Activity home = signIn();
        View add = home.findViewById(R.id.todays_task).findViewById(R.id.btn_add_market);
        assertTrue(idleUntil(() -> add.getVisibility() == View.VISIBLE));
        assertEquals(0, rows(home).getAdapter().getItemCount());
        add.performClick();
        idleUntil(() -> true);
        ListView markets = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int dhanmondi = -1;
        // The names are gathered first so a failed assertion prints every row shown.
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < markets.getCount(); i++) names.add(String.valueOf(markets.getItemAtPosition(i)));
        for (int i = 0; i < markets.getCount(); i++) if ("Dhanmondi".equals(names.get(i))) dhanmondi = i;
        assertTrue(names.toString(), names.contains("Dhaka")); // every row names its market, one without parent markets too
        // The found position is passed both as position and as id.
        markets.performItemClick(null, dhanmondi, dhanmondi);
        assertTrue(idleUntil(() -> cardText(home, R.id.todays_task).contains("1. Territory: Dhanmondi")));
        // Today's plan is stored now, and a stored plan of today is no longer changed here.
        assertTrue(idleUntil(() -> add.getVisibility() == View.GONE));
    }
}
