/*
 * Checks that the sync after sign-in keeps a key-value entry, under AppPrefs.orderedCustomerKey,
 * for each customer ordered today. This is checked for two different view permissions. syncAs
 * grants the permission on the seed's first user, adds one secondary order from today and one from
 * yesterday, starts the server and signs in. It then watches both customers' keys through
 * CommentRepository's LiveData. Both tests expect the same result: today's customer is kept with
 * its name at the end of the value, and yesterday's customer is absent.
 */
package com.dalveno.generic.ui.sync;

import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import app.core.AppPrefs;
import app.model2.KeyValueEntity;
import app.repository.CommentRepository;
import stubs.backend.BackendRule;

/**
 * Sync keeps today's secondary orders' customers as ordered (job 11.6): through FenroBexListTask for
 * a user who may view the older secondary orders, through SellingPriceOrderListTask for one who may
 * view selling-price orders.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondaryOrderSyncTest {
    /**
     * later() leaves the server stopped until syncAs has edited the seed.
     */
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /** Signs in with the permission; customer 201 ordered today, 202 yesterday. */
    private KeyValueEntity[] syncAs(String permission) throws Exception {
        // A fresh seed on each call, so the permission added for one test does not carry into the
        // other.
        JsonObject seed = WorkersTest.seed();
        // Appends a subscribed resource to the first module of the first user's role; this is how
        // the permission is granted.
        seed.getAsJsonObject("data").getAsJsonArray("user").get(0).getAsJsonObject().getAsJsonObject("userRole")
                .getAsJsonArray("moduleList").get(0).getAsJsonObject().getAsJsonArray("resourceList")
                .add(JsonParser.parseString("{\"resourceEnum\": \"" + permission + "\", \"isSubscribed\": true}"));
        // The dates come from LocalDate.now, so "today" and "yesterday" are relative to the day
        // the test runs.
        seed.getAsJsonObject("data").add("fenroBex", JsonParser.parseString("["
                + "{\"id\": 2301, \"customer\": {\"id\": 201, \"customerName\": \"Rahim Store\", \"name\": \"Rahim Store\"}, \"createdAt\": \"" + LocalDate.now() + "T10:00:00\"},"
                + "{\"id\": 2302, \"customer\": {\"id\": 202, \"customerName\": \"Karim Traders\", \"name\": \"Karim Traders\"}, \"createdAt\": \"" + LocalDate.now().minusDays(1) + "T10:00:00\"}]"));
        backend.start(seed.toString());
        Activity home = signIn();
        // Built on the application's own database, the store the sync writes to.
        CommentRepository kept = CommentRepository.getInstance(((DalveNoApplication) home.getApplication()).getDatabase());
        LiveData<KeyValueEntity> today = kept.getById(AppPrefs.orderedCustomerKey(201L)), yesterday = kept.getById(AppPrefs.orderedCustomerKey(202L));
        // A LiveData value is only kept current while it has an active observer, so these empty
        // observers keep both keys live.
        today.observeForever(x -> { });
        yesterday.observeForever(x -> { });
        // Only today's key is waited for. Yesterday's key is read at that same moment, and null
        // there means it was not kept.
        assertTrue(idleUntil(() -> today.getValue() != null));
        return new KeyValueEntity[] {today.getValue(), yesterday.getValue()};
    }

    @Test
    public void keepsTodaysOrderedCustomers() throws Exception {
        KeyValueEntity[] kept = syncAs("SECONDARY_ORDER_OLD_VIEW_ORDER");
        // Only the part after the last comma is checked, which is the customer's name; the part
        // before it is not checked.
        assertTrue(kept[0].getValue(), kept[0].getValue().endsWith(",Rahim Store"));
        assertNull(kept[1]);
    }

    @Test
    public void keepsTodaysSellingPriceOrderedCustomers() throws Exception {
        // Same expectation under the selling-price permission.
        KeyValueEntity[] kept = syncAs("SECONDARY_ORDER_SELLING_PRICE_VIEW_ORDER");
        assertTrue(kept[0].getValue(), kept[0].getValue().endsWith(",Rahim Store"));
        assertNull(kept[1]);
    }
}
