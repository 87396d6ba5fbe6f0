package app.otp;

import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.sync.EmptyResult;
import app.sync.TaskResult;

import com.dalveno.generic.dto.OtpDTO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.StubBackend;

/** Requesting an OTP for a phone number, then adding and updating the OTP record. */
@RunWith(RobolectricTestRunner.class)
public class OtpPresenterTest {
    private StubBackend backend;
    private final Application app = RuntimeEnvironment.getApplication();
    private final TaskResult[] result = new TaskResult[1];

    @Before
    public void start() throws Exception {
        backend = StubBackend.start(0);
        System.setProperty("gazi.gateway.url", backend.baseUrl());
    }

    @After
    public void stop() {
        backend.stop();
        System.clearProperty("gazi.gateway.url");
    }

    private Object await() throws InterruptedException {
        assertTrue(idleUntil(() -> result[0] != null));
        Object data = result[0].getData();
        result[0] = null;
        return data;
    }

    private Object submit(boolean updating, String id) throws InterruptedException {
        OtpSubmitPresenter submit = new OtpSubmitPresenter(app, r -> result[0] = r);
        submit.setUpdating(updating);
        submit.setRecordId(id);
        submit.submitOtp(new OtpDTO());
        return await();
    }

    @Test
    public void requestsAddsAndUpdatesAnOtp() throws Exception {
        OtpRequestPresenter request = new OtpRequestPresenter(app, r -> result[0] = r);
        request.setPhoneNumber("01700000001");
        request.requestOtp(new OtpDTO());
        assertEquals(Boolean.TRUE, await());

        Long id = (Long) submit(false, null);
        assertEquals(id, submit(true, String.valueOf(id)));
    }

    @Test
    public void updatingAnUnknownOtpFails() throws Exception {
        assertTrue(submit(true, "424242") instanceof EmptyResult);
    }
}
