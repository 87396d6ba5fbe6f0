/*
 * Runs the serial-order flow as three calls on a set-up FragmentActivity: a serial lookup at
 * distributor 301, a listing of that distributor's main-stock serials, and an order submit. Each
 * result is read from backend.next(), and the placed order is checked by fetching its stored JSON
 * through stored(). A second test stops the server and expects a dialog and no reported result.
 */
package app.productserial;

import static checkin.CheckInFragmentTest.stored;
import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.dto.ProductAndSerialDTO;
import com.dalveno.generic.response.ProductSerialInfoDistributorMainStockListResponseData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.order5.OrderBySerialSubmitter;
import stubs.backend.BackendRule;

/**
 * Ordering by product serial numbers (11.12, no screen names it), as its host would call the
 * tasks: look the serials up at a distributor, list its main-stock serials, place the order.
 */
@RunWith(RobolectricTestRunner.class)
public class SerialOrderTest {
    @Rule
    public final BackendRule backend = BackendRule.plain();
    private final Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    /**
     * Builds a distributor with only its id, 301, set, fresh for each use.
     */
    private static DistributorDTO distributor301() {
        DistributorDTO distributor = new DistributorDTO();
        distributor.setId(301L);
        return distributor;
    }

    /**
     * Reduces each found item to its serial and keeps their order, so the assertions compare plain
     * string lists.
     */
    private static List<String> serials(List<ProductAndSerialDTO> found) {
        List<String> out = new ArrayList<>();
        for (ProductAndSerialDTO s : found) out.add(s.getSerial());
        return out;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void findsTheDistributorsSerialsAndOrdersByThem() throws Exception {
        // Of the two serials asked for, only SN-101-001 comes back, so SN-102-001 does not match
        // at distributor 301.
        new ProductSerialListLoader(activity, backend).loadSerials(distributor301(), List.of("SN-101-001", "SN-102-001"));
        assertEquals(List.of("SN-101-001"), serials((List<ProductAndSerialDTO>) backend.next()));
        // The stock loader is given its distributor before load(). Its reply is a response object
        // whose getContent() holds the serials, here two of them.
        ProductSerialStockLoader stock = new ProductSerialStockLoader(activity, backend);
        stock.setDistributor(distributor301());
        stock.load();
        assertEquals(List.of("SN-101-001", "SN-101-002"),
                serials(((ProductSerialInfoDistributorMainStockListResponseData) backend.next()).getContent()));

        FenroBexDTO order = new FenroBexDTO();
        CustomerDTO customer = new CustomerDTO();
        customer.setId(201L);
        order.setCustomer(customer);
        // The order carries only customer 201. The Long id that comes back is used to read the
        // stored record, whose JSON must hold the customer by id.
        new OrderBySerialSubmitter(activity, backend).submitSerial(order);
        long id = (Long) backend.next();
        assertTrue(stored(backend, "fenroBex/" + id).contains("\"customer\":{\"id\":201}"));
    }

    /** An unreachable server: a dialog, and no order id. */
    @Test
    public void anUnreachableServerPlacesNoOrder() throws Exception {
        // With the server stopped, submitSerial shows a dialog instead of reporting an id.
        // idleUntil waits for the dialog text, and backend.results must stay empty.
        backend.server.stop();
        new OrderBySerialSubmitter(activity, backend).submitSerial(new FenroBexDTO());
        assertTrue(idleUntil(() -> dialogText() != null));
        assertTrue(backend.results.isEmpty());
    }
}
