/*
 * Checks two invoice tasks: the total invoiced on one day, and the product summary for each kind
 * of invoice over a month. Each task reports to the rule, and backend.next returns the reported
 * data. The totals test uses the seed file as it is; the summary test first adds items to one
 * dealer invoice and adds a new retailer invoice.
 */
package invoice;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dalveno.generic.dto.OrderedProductSummaryDTO;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import app.databinding.DateMarketState;
import app.databinding.InvoiceFilter;
import app.invoice3.InvoiceProductSummaryList;
import stubs.backend.BackendRule;

/** The invoiced total of a day (12.6) and the invoices' product summaries (12.8); no screen calls these tasks yet. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceSummaryTasksTest {
    /**
     * plain() skips the app's start-up steps, and later() lets each test start the backend itself.
     */
    @Rule
    public final BackendRule backend = BackendRule.plain().later();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theTotalOfADayAddsThatDaysInvoicesAndIsZeroWithNone() throws Exception {
        backend.start(null);
        // Day 10 expects 600.0 from the seeded invoices, and day 11, which has none, expects 0.0
        // rather than null.
        assertEquals(600.0, totalOf(10), 0);
        assertEquals(0.0, totalOf(11), 0);
    }

    /**
     * Month index 10 is November, since Calendar months count from zero, so only the day of the
     * month varies.
     */
    private Double totalOf(int novemberDay) throws InterruptedException {
        InvoiceTotalOfDayTask task = new InvoiceTotalOfDayTask(app, backend);
        DateMarketState day = new DateMarketState();
        day.setDate(new GregorianCalendar(2026, 10, novemberDay));
        task.setFilter(day);
        task.execute();
        // The total comes through the rule and is cast to Double.
        return (Double) backend.next();
    }

    /** Each flag pair asks its own kind of invoice: dealer, retailer to dealer, distributor, customer. */
    @Test
    public void summarisesTheProductsOfEachKindOfInvoice() throws Exception {
        JsonObject seed = WorkersTest.seed();
        JsonObject data = seed.getAsJsonObject("data");
        // Gives the first seeded dealer invoice an items list, replacing any items array it
        // already had.
        data.getAsJsonArray("dealerInvoice").get(0).getAsJsonObject().add("items", JsonParser.parseString(
                "[{\"product\": {\"id\": 101, \"name\": \"Mango Juice 250ml\"}, \"quantity\": 100.0, \"totalAmount\": 12500.0}]"));
        // A new retailer invoice dated inside the month, so that kind has a summary row.
        data.getAsJsonArray("retailerInvoice").add(JsonParser.parseString("{\"id\": 2732, \"date\": \"2026-12-12\", \"items\": ["
                + "{\"product\": {\"id\": 101, \"name\": \"Mango Juice 250ml\"}, \"quantity\": 4.0, \"totalAmount\": 340.0}]}"));
        backend.start(seed.toString());
        // (true, true) asks for dealer invoices and yields the row just added: 100 units for
        // 12500.0.
        assertEquals(List.of("Mango Juice 250ml 100.0 12500.0"), summary(true, true));
        // (false, true) asks for retailer-to-dealer invoices, answered from the seeded data.
        assertEquals(List.of("Orange Juice 1L 20.0 1800.0"), summary(false, true));
        assertEquals(List.of("Potato Chips 50g 480.0 9360.0"), summary(true, false));
        // (false, false) yields the 4 units for 340.0 from the retailer invoice added above.
        assertEquals(List.of("Mango Juice 250ml 4.0 340.0"), summary(false, false));
    }

    private List<String> summary(boolean isDealer, boolean isRetailer) throws InterruptedException {
        InvoiceFilter december = new InvoiceFilter();
        // Month index 11 is December, and the range covers its first through last day.
        december.setFromDate(new GregorianCalendar(2026, 11, 1));
        december.setToDate(new GregorianCalendar(2026, 11, 31));
        InvoiceProductSummaryList task = new InvoiceProductSummaryList(app, backend);
        task.setFilter(december);
        // The two flags select which kind of invoice is summarised.
        task.loadProducts(isDealer, isRetailer);
        List<String> out = new ArrayList<>();
        for (Object o : (List<?>) backend.next()) {
            OrderedProductSummaryDTO row = (OrderedProductSummaryDTO) o;
            // Each row becomes "name quantity amount", with the Double values printed with a
            // decimal part.
            out.add(row.getProduct().getName() + " " + row.getQuantity() + " " + row.getAmount());
        }
        return out;
    }
}
