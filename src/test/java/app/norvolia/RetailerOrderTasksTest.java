/*
 * Walks one retailer order through create, save, view and delete, calling the tasks from a
 * Robolectric FragmentActivity as a host would. Each task reports to the backend rule. details(id)
 * loads an order and returns what the loader delivered, so after a delete it returns EmptyResult
 * and the error dialog names the id. A refused save shows the server's message followed by the
 * local saved order's id.
 */
package app.norvolia;

import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.RetailerToGalriMexDTO;
import com.dalveno.generic.response.BaseAddResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.model.AddResultHolder;
import app.model.OrderEntity;
import app.sync.EmptyResult;
import stubs.backend.BackendRule;

/** A retailer's order to a dealer (11.24, no screen names it): create, save, view, delete, as its host would call the tasks. */
@RunWith(RobolectricTestRunner.class)
public class RetailerOrderTasksTest {
    @Rule
    public final BackendRule backend = BackendRule.plain();
    private final Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    /**
     * Builds an order that names only its customer, so the created order and the saved change
     * differ only by customer id.
     */
    private static RetailerToGalriMexDTO order(long customerId) {
        RetailerToGalriMexDTO order = new RetailerToGalriMexDTO();
        CustomerDTO customer = new CustomerDTO();
        customer.setId(customerId);
        order.setCustomer(customer);
        return order;
    }

    private Object details(long id) throws InterruptedException {
        new RetailerOrderDetailsLoader(activity, backend).loadOrderDetails(id);
        return backend.next();
    }

    @Test
    public void createsSavesViewsAndDeletesAnOrder() throws Exception {
        // Order 2301 is already on the server, with customer "Rahim Store".
        assertEquals("Rahim Store", ((RetailerToGalriMexDTO) details(2301)).getCustomer().getCustomerName());
        new RetailerOrderCreator(activity, backend).createOrder(order(201));
        long id = ((BaseAddResponse) backend.next()).getData().getId();
        RetailerToGalriMexDTO change = order(202);
        // Giving the change the created id makes the save replace that order: its reply carries
        // the same id, and a reload shows customer 202.
        change.setId(id);
        new RetailerOrderSaver(activity, backend).saveOrder(change);
        assertEquals(id, (long) ((AddResultHolder) backend.next()).getResponse().getData().getId());
        assertEquals(202L, (long) ((RetailerToGalriMexDTO) details(id)).getCustomer().getId());
        new RetailerOrderDeleter(activity, backend).deleteOrder(id);
        // A delete reply is a BaseAddResponse; the reload after it is what shows the order is
        // gone.
        assertTrue(backend.next() instanceof BaseAddResponse);
        assertTrue(details(id) instanceof EmptyResult);
        assertTrue(dialogText(), dialogText().contains("No retailerToGalriMex with id " + id));
    }

    /** A refused save names the saved order it came from. */
    @Test
    public void aRefusedSaveNamesTheSavedOrder() throws Exception {
        RetailerToGalriMexDTO gone = order(201);
        gone.setId(999L);
        OrderEntity saved = new OrderEntity();
        saved.setId(42L);
        // saveOrderWithState takes the local OrderEntity, and its id 42 is appended to the refusal
        // text.
        new RetailerOrderSaver(activity, backend).saveOrderWithState(gone, saved);
        assertTrue(backend.next() instanceof EmptyResult);
        assertTrue(dialogText(), dialogText().contains("No retailerToGalriMex with id 999 Saved order: 42"));
    }
}
