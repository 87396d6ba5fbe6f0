/*
 * Checks the product summaries built from orders: dealer orders through the presenter, and
 * retailer orders through a loader with a date filter. later() lets each test start the server
 * itself; the second test first adds its own retailer orders to the standard seed. Results come
 * from backend.next() as a list of summary DTOs. rows() flattens each one to "name quantity
 * amount", so a whole list compares in one assertion.
 */
package app.order4;

import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dalveno.generic.dto.OrderedProductSummaryDTO;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.databinding.DateRangeFilter;
import stubs.backend.BackendRule;

/** The ordered-product summaries (job 11.16): each product's ordered quantity and amount. */
@RunWith(RobolectricTestRunner.class)
public class OrderedProductSummaryTest {
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /**
     * Doubles print with a decimal point, so 15 units at 450 become "Mango Juice 250ml 15.0
     * 450.0".
     */
    private static List<String> rows(Object result) {
        List<String> rows = new ArrayList<>();
        for (Object item : (List<?>) result) {
            OrderedProductSummaryDTO summary = (OrderedProductSummaryDTO) item;
            rows.add(summary.getProduct().getName() + " " + summary.getQuantity() + " " + summary.getAmount());
        }
        return rows;
    }

    @Test
    public void dealerOrdersAddUpPerProduct() throws Exception {
        backend.start(null);
        Activity home = signIn();
        new OrderProductSummaryPresenter(home, backend).loadOrderProductSummary(true, true);
        // The dealer orders already on the server sum to 48 and 24 units, with an amount of 0.0
        // for each product.
        assertEquals(List.of("Mango Juice 250ml 48.0 0.0", "Orange Juice 1L 24.0 0.0"), rows(backend.next()));
    }

    /** Only the orders of the filter's days count. */
    @Test
    public void retailerOrdersOfTheDaysAddUpPerProduct() throws Exception {
        JsonObject seed = WorkersTest.seed();
        String mango = "{\"product\": {\"id\": 101, \"name\": \"Mango Juice 250ml\"}, \"quantity\": ";
        // Dates come from LocalDate.now(), so the seed follows the day the test runs.
        seed.getAsJsonObject("data").add("retailerOrder", JsonParser.parseString("["
                + "{\"id\": 2561, \"date\": \"" + LocalDate.now() + "\", \"orderDetails\": [" + mango + "10, \"amount\": 300.0}]},"
                + "{\"id\": 2562, \"date\": \"" + LocalDate.now() + "\", \"orderDetails\": [" + mango + "5, \"amount\": 150.0}]},"
                + "{\"id\": 2563, \"date\": \"" + LocalDate.now().minusDays(3) + "\", \"orderDetails\": [" + mango + "7, \"amount\": 210.0}]}]"));
        backend.start(seed.toString());
        Activity home = signIn();
        DateRangeFilter today = new DateRangeFilter();
        today.setFromDate(Calendar.getInstance());
        // Both ends are today, so 2561 and 2562 add up to 10+5=15 units and 300+150=450, while
        // 2563 from three days back is left out.
        today.setToDate(Calendar.getInstance());
        RetailerOrderProductSummaryLoader loader = new RetailerOrderProductSummaryLoader(home, backend);
        loader.setFilter(today);
        loader.execute();
        assertEquals(List.of("Mango Juice 250ml 15.0 450.0"), rows(backend.next()));
    }
}
