package com.dalveno.generic.ui.dashboardV3;

import static com.dalveno.generic.ui.ProgramStartTest.destination;
import static com.dalveno.generic.ui.ProgramStartTest.follow;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.ui.customer.CustomerDetailsActivity;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import app.visit2.AmountFormatter;
import app.visit2.PrefsHelper;
import stubs.backend.BackendRule;

/** The dashboard's top-info screen and its snackbar for an unfinished visit, from sign-in on. */
@RunWith(RobolectricTestRunner.class)
public class DashboardV3FragmentTest {
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /**
     * The seed with records dated for this month's KPI whatever the day: the demo user's route plan of today in Dhanmondi
     * (3 retailers to call on), two customer visits and two orders (Tk 2556) of today, and a visit and two orders of last month.
     */
    static String kpiSeed() throws Exception {
        JsonObject seed = WorkersTest.seed(), data = seed.getAsJsonObject("data");
        String today = LocalDate.now() + "T10:00:00", lastMonth = LocalDate.now().minusMonths(1) + "T10:00:00";
        data.getAsJsonArray("routePlan").get(1).getAsJsonObject().addProperty("date", LocalDate.now().toString());
        for (int i = 0; i < 4; i++) data.getAsJsonArray("fenroBex").get(i).getAsJsonObject().addProperty("createdAt", i < 2 ? today : lastMonth);
        for (int i = 2; i < 5; i++) data.getAsJsonArray("visit").get(i).getAsJsonObject().addProperty("createdAt", i < 4 ? today : lastMonth);
        return seed.toString();
    }

    static String valueAt(RecyclerView list, int position) throws InterruptedException {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        idleUntil(() -> true); // the row's bindings apply on the next frame
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.value_view))
                .getText().toString();
    }

    @Test
    public void topInfoListsThisMonthsKpi() throws Exception {
        backend.start(kpiSeed());
        Activity home = signIn();
        home.findViewById(R.id.top_info_button).performClick();
        idleUntil(() -> true);
        assertEquals(R.id.dest_dashboard_top_info_fragment, destination(home));
        RecyclerView list = (RecyclerView) shown(home).getView();
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 6));
        assertEquals("3", valueAt(list, 0));           // scheduled calls: the retailers of today's route plan
        assertTrue(valueAt(list, 2).contains("66.67")); // strike rate: 2 orders of 3 calls
        assertEquals(String.valueOf(LocalDate.now().getDayOfMonth()), valueAt(list, 5)); // working days: the month's so far
    }

    /** Home's target card (3.1): the required per day is what is left of the target by the month's days left, today's included. */
    @Test
    public void targetCardsRequiredPerDayIsWhatIsLeftByTheDaysLeft() throws Exception {
        JsonObject seed = com.google.gson.JsonParser.parseString(kpiSeed()).getAsJsonObject(); // with the rejected order 2204 of today, which is no sale
        seed.getAsJsonObject("data").getAsJsonArray("fenroBex").get(3).getAsJsonObject().addProperty("createdAt", LocalDate.now() + "T11:00:00");
        backend.start(seed.toString());
        Activity home = signIn();
        TextView achieved = home.findViewById(R.id.achieved_view), perDay = home.findViewById(R.id.rdt_view);
        LocalDate today = LocalDate.now();
        String left = "৳" + AmountFormatter.format((60000 - 2556.0) / (today.lengthOfMonth() - today.getDayOfMonth() + 1));
        assertTrue(idleUntil(() -> "৳2,556.00".contentEquals(achieved.getText()))); // today's two orders
        assertEquals(left, perDay.getText().toString());
    }

    /**
     * The action of home's snackbar for an unfinished visit. The visit is stored after the sync (which
     * may clear the prefs): the dashboard shows it when it comes back.
     */
    public static View pendingVisitAction(Activity home) throws InterruptedException {
        home.findViewById(R.id.notification_button).performClick();
        idleUntil(() -> true);
        home.onBackPressed();
        View[] action = new View[1];
        assertTrue(idleUntil(() -> (action[0] = home.getWindow().getDecorView()
                .findViewById(com.google.android.material.R.id.snackbar_action)) != null));
        return action[0];
    }

    /** The snackbar's action opens the stored visit's customer. */
    @Test
    public void snackbarResumesTheUnfinishedVisit() throws Exception {
        backend.start(null);
        Activity home = signIn();
        PrefsHelper.putString(home, "PREF_ENGAGEMENT", "VISIT_FOR_CUSTOMER,201");
        View action = pendingVisitAction(home);
        assertEquals(home.getString(R.string.snackbar_visit_remaining), ((TextView) ((ViewGroup) action.getParent())
                .findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        action.performClick();
        Activity details = follow(home);
        assertTrue(details instanceof CustomerDetailsActivity);
        assertEquals(201L, (long) ((CustomerDTO) details.getIntent().getSerializableExtra("CUSTOMER_DETAILS_KEY")).getId());
    }
}
