package com.dalveno.generic.ui.zaltaRo;

import static com.dalveno.generic.ui.ProgramStartTest.destination;
import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.follow;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.ui.ProgramStartTest;
import com.dalveno.generic.ui.customer.CustomerListActivity;
import com.dalveno.generic.ui.order.OrderTabHolderFragmentTest;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendRule;

/** Home -> the dashboard menu's tour plan: the day's plan added, changed, and another day's (job 5.6). */
@RunWith(RobolectricTestRunner.class)
public class ZaltaRoManageActivityTest {
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /** The seed with demo holding the tour plan module and VIEW_TOUR_PLAN, as the menu entry asks. */
    public static String seed() throws Exception {
        JsonObject seed = WorkersTest.seed();
        JsonObject role = seed.getAsJsonObject("data").getAsJsonArray("user").get(0).getAsJsonObject().getAsJsonObject("userRole");
        role.getAsJsonArray("moduleList").get(0).getAsJsonObject().getAsJsonArray("resourceList")
                .add(JsonParser.parseString("{\"resourceEnum\": \"VIEW_TOUR_PLAN\", \"isSubscribed\": true}"));
        role.getAsJsonArray("moduleList").add(JsonParser.parseString("{\"moduleNameEnum\": \"TOUR_PLAN\", \"isSubscribed\": true}"));
        return seed.toString();
    }

    /** Every text the views under the view show, in order. */
    private static List<String> texts(View view) {
        StringBuilder out = new StringBuilder();
        ProgramStartTest.collect(view, out);
        List<String> texts = new ArrayList<>(List.of(out.toString().split(" \\| ")));
        texts.remove("");
        return texts;
    }

    static View child(Activity screen, int index) {
        return ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index);
    }

    /** Picks the date (month from 0) in the date button's picker. */
    static void pickDate(Activity screen, int year, int month, int day) {
        ((TextView) child(screen, 1)).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps the save button and picks the market named in the dialog it opens. */
    static void saveMarket(Activity screen, String name) throws InterruptedException {
        child(screen, 5).performClick();
        ListView markets = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertTrue(idleUntil(() -> markets.getAdapter().getCount() > 0));
        for (int i = 0; i < markets.getAdapter().getCount(); i++) {
            if (name.equals(markets.getAdapter().getItem(i))) {
                markets.performItemClick(null, i, i);
                return;
            }
        }
    }

    @Test
    public void addsThenChangesTheDaysPlanAndShowsEachDate() throws Exception {
        backend.start(seed());
        Activity home = signIn();
        home.startActivity(new Intent(home, ZaltaRoManageActivity.class));
        Activity screen = follow(home);
        RecyclerView plans = (RecyclerView) child(screen, 6);
        TextView save = (TextView) child(screen, 5);
        assertTrue(idleUntil(() -> "Add".equals(save.getText().toString())));
        assertEquals(0, plans.getAdapter().getItemCount());

        saveMarket(screen, "Dhanmondi");
        assertTrue(idleUntil(() -> plans.getChildCount() == 1 && "Edit".equals(save.getText().toString())));
        assertEquals("Territory: Dhanmondi", texts(plans.getChildAt(0)).get(0));
        assertTrue(idleUntil(() -> "Status: PENDING".equals(((TextView) child(screen, 4)).getText().toString())));

        // Edit changes the day's one plan rather than adding a second.
        saveMarket(screen, "Dhaka");
        assertTrue(idleUntil(() -> plans.getChildCount() == 1
                && texts(plans.getChildAt(0)).get(0).equals("Region: Dhaka")));

        // Another day has no plan yet: nothing listed, no status and no error for its empty month.
        pickDate(screen, 2026, 0, 15);
        assertTrue(idleUntil(() -> "15 Jan 2026".equals(((TextView) child(screen, 1)).getText().toString())
                && "Add".equals(save.getText().toString())));
        assertEquals(0, plans.getAdapter().getItemCount());
        assertEquals("", ((TextView) child(screen, 4)).getText().toString());
        assertTrue(idleUntil(() -> dialogText() == null)); // the month's load is over, with no error shown
    }

    /** Signs in with a plan of today in Dhanmondi (with these fields, such as its times) and opens the screen once it lists it. */
    private Activity todaysPlan(JsonObject seed, String fields) throws Exception {
        seed.getAsJsonObject("data").getAsJsonArray("zaltaRo").add(JsonParser.parseString("{\"id\": 503, \"userId\": 1, \"approvalStatus\": \"APPROVED\", \"date\": \""
                + LocalDate.now() + "\", " + fields + "\"market\": {\"id\": 11, \"marketName\": \"Dhanmondi\", \"solnoTo\": {\"id\": 3, \"solnoToName\": \"Territory\"}}}"));
        backend.start(seed.toString());
        Activity home = signIn();
        home.startActivity(new Intent(home, ZaltaRoManageActivity.class));
        Activity screen = follow(home);
        assertTrue(idleUntil(() -> ((RecyclerView) child(screen, 6)).getChildCount() == 1));
        return screen;
    }

    /** With a route plan permission (demo's) a row opens the customers of its market, and shows no task details. */
    @Test
    public void routePlanUserOpensTheMarketsCustomers() throws Exception {
        Activity screen = todaysPlan(JsonParser.parseString(seed()).getAsJsonObject(), "");
        View plan = ((RecyclerView) child(screen, 6)).getChildAt(0);
        assertEquals(List.of("Territory: Dhanmondi"), texts(plan)); // a plan without times shows no time row
        plan.performClick();
        Activity customers = follow(screen);
        assertTrue(customers instanceof CustomerListActivity);
        assertEquals(11L, (long) ((MarketDTO) customers.getIntent().getSerializableExtra("MARKET_KEY")).getId());
    }

    /** Without a route plan permission a row shows its times and opens its task's details in home. */
    @Test
    public void aPlansRowShowsItsTimesAndOpensItsTask() throws Exception {
        Activity screen = todaysPlan(OrderTabHolderFragmentTest.without(JsonParser.parseString(seed()).getAsJsonObject(), "VIEW_DATE_WISE_SECONDARY_ROUTE_PLAN"),
                "\"startTime\": \"10:30:00\", \"endTime\": \"15:45:00\", ");
        View plan = ((RecyclerView) child(screen, 6)).getChildAt(0);
        assertTrue(texts(plan).toString(), texts(plan).containsAll(List.of("10:30 AM", "03:45 PM")));
        plan.performClick();
        Activity task = follow(screen);
        assertTrue(idleUntil(() -> destination(task) == R.id.dest_todays_task_details));
    }
}
