/*
 * Drives the two OTP presenters against the backend rule: first a request for a phone number, then
 * a submit that adds a record, then a second submit that updates that record by its id. Each
 * assertion reads the value that backend.next() yields after the call.
 */
package app.otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.sync.EmptyResult;

import com.dalveno.generic.dto.OtpDTO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendRule;

/** Requesting an OTP for a phone number, then adding and updating the OTP record. */
@RunWith(RobolectricTestRunner.class)
public class OtpPresenterTest {
    @Rule
    public final BackendRule backend = BackendRule.plain();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a fresh submit presenter for each call and sets the updating flag and record id
     * before submitOtp sends an empty OtpDTO. Returns whatever backend.next() yields, left as
     * Object for the caller to cast.
     */
    private Object submit(boolean updating, String id) throws InterruptedException {
        OtpSubmitPresenter submit = new OtpSubmitPresenter(app, backend);
        submit.setUpdating(updating);
        submit.setRecordId(id);
        submit.submitOtp(new OtpDTO());
        return backend.next();
    }

    @Test
    public void requestsAddsAndUpdatesAnOtp() throws Exception {
        OtpRequestPresenter request = new OtpRequestPresenter(app, backend);
        request.setPhoneNumber("01700000001");
        request.requestOtp(new OtpDTO());
        assertEquals(Boolean.TRUE, backend.next());

        // Adding returns a Long id. Submitting again with updating on and that id as a string must
        // give back the same id.
        Long id = (Long) submit(false, null);
        assertEquals(id, submit(true, String.valueOf(id)));
    }

    @Test
    public void updatingAnUnknownOtpFails() throws Exception {
        // An id with no record behind it yields an EmptyResult rather than an id.
        assertTrue(submit(true, "424242") instanceof EmptyResult);
    }
}
