/*
 * Exercises checkResponse on an anonymous BaseTask built with the application context and null,
 * feeding it replies that Gson parses from JSON. A null or a status-500 reply must throw, carrying
 * the reply's statusMessage as the message. A 200 reply passes, and a 401 invalid_token reply also
 * clears the stored access token.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import app.core.AuthPrefs;

import com.dalveno.generic.response.BaseResponse;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The response checks every task runs on a reply before reading it. */
@RunWith(RobolectricTestRunner.class)
public class BaseTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * BaseTask is subclassed anonymously with an empty body, and only checkResponse is ever called
     * on it.
     */
    private final BaseTask task = new BaseTask(context, null) {
    };

    /**
     * Gson fills only the fields named in the JSON, so each reply carries just the status the test
     * needs.
     */
    private static BaseResponse reply(String json) {
        return new Gson().fromJson(json, BaseResponse.class);
    }

    @Test
    public void rejectsMissingAndFailedReplies() {
        assertThrows(Exception.class, () -> task.checkResponse(null));
        Exception e = assertThrows(Exception.class,
                () -> task.checkResponse(reply("{\"statusCode\":500,\"statusMessage\":\"Stock closed\"}")));
        assertEquals("Stock closed", e.getMessage());
    }

    @Test
    public void acceptsOkReply() throws Exception {
        // Passing means only that no exception is thrown; there is no assertion.
        task.checkResponse(reply("{\"statusCode\":200}"));
    }

    @Test
    public void invalidTokenClearsSession() {
        AuthPrefs.setAccessToken(context, "old-token");
        assertThrows(Exception.class,
                () -> task.checkResponse(reply("{\"statusCode\":401,\"error\":\"invalid_token\"}")));
        // Besides throwing, the reply must remove the token set just before, so getAccessToken
        // returns null.
        assertNull(AuthPrefs.getAccessToken(context));
    }
}
