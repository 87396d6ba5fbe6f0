/*
 * Seeds one retailer and one distributor created on the chosen day, plus one retailer created the
 * evening before, then expects both count presenters to report 1 for that day. The view model
 * supplies the day through its listener, each presenter takes its date range from that listener,
 * and the presenters' callbacks write the counts into the view model's LiveData, which the test
 * polls.
 */
package dashboard;

import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.GregorianCalendar;

import dashboard2.DashboardViewModel;
import stubs.backend.BackendRule;

/** Job 3.8: the KPI dashboard's new customer and distributor counts for the chosen day. */
@RunWith(RobolectricTestRunner.class)
public class DashboardKpiPresentersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * later() defers the start so the test can add records to the seed file before the backend
     * starts.
     */
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    @Test
    public void countsTheCustomersAndDistributorsCreatedThatDay() throws Exception {
        JsonObject seed = WorkersTest.seed();
        JsonObject data = seed.getAsJsonObject("data");
        // Created on the chosen day, so this retailer should be counted.
        data.getAsJsonArray("retailer").add(JsonParser.parseString(
                "{\"id\": 204, \"name\": \"Lake View Store\", \"active\": true, \"createdAt\": \"2026-03-10T11:00:00\"}"));
        // Created on the evening before, so the day's range must leave it out.
        data.getAsJsonArray("retailer").add(JsonParser.parseString(
                "{\"id\": 205, \"name\": \"Hill Pharmacy\", \"active\": true, \"createdAt\": \"2026-03-09T16:00:00\"}"));
        data.getAsJsonArray("distributor").add(JsonParser.parseString(
                "{\"id\": 302, \"name\": \"Gulshan Traders\", \"active\": true, \"createdAt\": \"2026-03-10T09:30:00\"}"));
        backend.start(seed.toString());

        DashboardViewModel model = new DashboardViewModel(app);
        // The day is built with no time part, so it starts at midnight.
        Calendar day = new GregorianCalendar(2026, Calendar.MARCH, 10);
        // The listener hands back the same day every time it is asked.
        model.setListener(() -> day);
        // The callback casts the result's data to Integer, so the presenter has to report its
        // count as an Integer.
        NewCustomerCountPresenter customers = new NewCustomerCountPresenter(app, r -> model.setCustomerCount((Integer) r.getData()));
        NewDistributorCountPresenter distributors = new NewDistributorCountPresenter(app, r -> model.setDistributorCount((Integer) r.getData()));
        // Set before loadData so the requests use the chosen day.
        customers.setDateRange(model.getListener());
        distributors.setDateRange(model.getListener());
        customers.loadData();
        distributors.loadData();

        // Both replies arrive asynchronously, so the test waits until both values are non-null
        // before comparing them.
        assertTrue(idleUntil(() -> model.getCustomerCount().getValue() != null && model.getDistributorCount().getValue() != null));
        assertEquals(Integer.valueOf(1), model.getCustomerCount().getValue());
        assertEquals(Integer.valueOf(1), model.getDistributorCount().getValue());
    }
}
