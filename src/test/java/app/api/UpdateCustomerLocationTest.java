/*
 * Sends a customer's new coordinates through RetailerApi.updateCustomerLocation, then reads the
 * same customer back with getCustomerDetails. The test passes only if the stub backend behind
 * BackendRule keeps the update rather than just answering it.
 */
package app.api;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dalveno.generic.dto.CustomerDTO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.ApiFactory;
import stubs.backend.BackendRule;

/** A customer's location update (job 6.9; no task or screen calls it), made as the tasks make their calls. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCustomerLocationTest {
    @Rule
    public final BackendRule backend = BackendRule.plain();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void storesTheCustomersNewLocation() throws Exception {
        RetailerApi api = ApiFactory.createFmcgClient(app).create(RetailerApi.class);
        CustomerDTO customer = new CustomerDTO();
        customer.setId(202L);
        customer.setLatitude(23.81);
        customer.setLongitude(90.41);
        // The cast to long keeps assertEquals from being ambiguous between its long and Object
        // overloads when it is given a boxed Long.
        assertEquals(202L, (long) api.updateCustomerLocation(customer).execute().body().getData().getId());
        CustomerDTO stored = api.getCustomerDetails(202L).execute().body().getData().getCustomer();
        // A delta of 0 demands exactly the stored doubles.
        assertEquals(23.81, stored.getLatitude(), 0);
        assertEquals(90.41, stored.getLongitude(), 0);
    }
}
