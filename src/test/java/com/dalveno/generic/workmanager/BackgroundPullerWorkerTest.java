package com.dalveno.generic.workmanager;

import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.ListenableWorker;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.response.ProductListResponseData;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Executors;

import app.core.DiscountCalculator;
import app.mapper.ProductMapper;
import app.product.ProductListLoader;
import app.mapper.OrderDetailsMapper;
import stubs.backend.BackendRule;

/** Job 2.2: the background puller loads the synced products' discount rules. */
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

        // the sync's product step: one page, saved to the products table as ProductRepository.saveProducts
        // does (not through it: its single instance keeps the database of the first test that used it)
        ProductListResponseData[] page = new ProductListResponseData[1];
        ProductListLoader loader = new ProductListLoader(app, r -> page[0] = (ProductListResponseData) r.getData());
        loader.setPageNumber(0);
        loader.setPageSize(100);
        loader.execute();
        assertTrue(idleUntil(() -> page[0] != null));
        List<ProductDTO> products = ProductMapper.toProducts(page[0].getContent());
        AppDatabase db = ((DalveNoApplication) app).getDatabase();
        Executors.newSingleThreadExecutor().submit(() -> db.productDao().insertAll(OrderDetailsMapper.toEntityList(products))).get();

        assertEquals(ListenableWorker.Result.success(), WorkersTest.runWorker(BackgroundPullerWorker.class));

        OrderDetailsBaseDTO line = new OrderDetailsBaseDTO();
        line.setProduct(products.stream().filter(p -> p.getId() == 109L).findFirst().get());
        line.setQuantity(2d);
        DiscountCalculator.calculate(line, false, false, true, false, false, false, false);
        assertEquals(180d, line.getTotalAmount(), 0.001);
    }
}
