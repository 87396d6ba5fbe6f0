/*
 * Runs RetailerReturnAdder against a local test server that answers with a fixed JSON reply. The
 * test then checks the TaskResult's key and the id read from that reply. The listener writes into
 * a one-slot array because a lambda can capture only effectively final locals.
 */
package app.alviro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.core.ApiFactoryTestServer;
import app.sync.TaskResult;

import com.dalveno.generic.dto.RetailerReturnAddRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An existing task end to end: request, server reply, TaskResult to the listener. */
@RunWith(RobolectricTestRunner.class)
public class RetailerReturnAdderTest {
    @Test
    public void deliversNewIdFromReply() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TaskResult[] result = new TaskResult[1];
        try (ApiFactoryTestServer server = new ApiFactoryTestServer("{\"data\":{\"id\":42}}")) {
            new RetailerReturnAdder(context, r -> result[0] = r).add(new RetailerReturnAddRequest());
            // This allows up to 500 rounds of draining the main looper and sleeping 10 ms, about
            // five seconds, for the callback to post back. The loop stops as soon as a result
            // arrives.
            for (int i = 0; i < 500 && result[0] == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        }
        assertEquals(RetailerReturnAdder.requestTag, result[0].getKey());
        // The id 42 arrives as a Long, so the expected value is written 42L for assertEquals to
        // compare equal objects.
        assertEquals(42L, result[0].getData());
    }
}
