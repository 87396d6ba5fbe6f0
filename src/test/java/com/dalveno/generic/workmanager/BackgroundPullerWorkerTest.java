package com.dalveno.generic.workmanager;

import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.DiscountCalculator;
import stubs.backend.BackendRule;

/** Job 2.2: the first sync loads the synced products' discount rules (the background puller reloads them daily). */
@RunWith(RobolectricTestRunner.class)
public class BackgroundPullerWorkerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    @Test
    public void loadsTheDefaultDiscountKeptWithinItsMaximum() throws Exception {
        JsonObject seed = WorkersTest.seed();
        seed.getAsJsonObject("data").getAsJsonArray("product").add(JsonParser.parseString("{\"id\": 109, \"name\": \"Green Tea 100g\","
                + " \"retailerPrice\": 100.0, \"discountApplicable\": true, \"defaultDiscount\": 15.0, \"maxDiscount\": 10.0, \"active\": true}"));
        backend.start(seed.toString());
        signIn(); // the first sign-in's sync stores the products, and the discount tables load with them

        // a line without a discount, as a saved order's, takes the default 15% kept within its maximum 10%
        OrderDetailsBaseDTO line = new OrderDetailsBaseDTO();
        line.setProduct(new app.dao.ProductDataSource(app).findById(109L));
        line.setQuantity(2d);
        assertTrue(idleUntil(() -> DiscountCalculator.calculateAmount(line, false, false, true, false, false, false) == 180d));
    }
}
