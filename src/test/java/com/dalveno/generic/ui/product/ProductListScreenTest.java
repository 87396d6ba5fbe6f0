/*
 * Opens home's "Product" quick action and checks which screen it leads to: ProductListActivity by
 * default, or ProductFolderActivity when demo holds the PRODUCT_LIST_APP_FOLDER_VIEW right. The
 * folder view puts a heading row with an empty subtitle before the products of each line, and a
 * product without a line goes under "No product line". A heading is not a product, so clicking it
 * opens no details.
 */
package com.dalveno.generic.ui.product;

import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.quickAction;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.list;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.backend.BackendRule;

/** Home's "Product" quick action: the plain list and a product's details, and the folder view's product lines. */
@RunWith(RobolectricTestRunner.class)
public class ProductListScreenTest {
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    @Test
    public void aProductOfThePlainListShowsItsDetails() throws Exception {
        backend.start(null);
        Activity products = quickAction(signIn(), "Product");
        assertTrue(products instanceof ProductListActivity);
        // The plain list has one row per seeded product, three here.
        assertTrue(idleUntil(() -> rows(products).size() == 3));
        assertEquals("Orange Juice 1L | P-102  90.00", rows(products).get(1));
        // getChildAt counts the child views the list has built, which match adapter positions
        // while the list is at its top.
        list(products.getWindow().getDecorView()).getChildAt(1).performClick();
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("Product details")));
        assertEquals(" | Product details | Orange Juice 1L\nCode: P-102\nProduct line: Juices\nProduct group: Beverages\nBrand: Citrus\n"
                + "Retailer price: 90\nPack size: 12 Ctn\n- | Ok", dialogText());
    }

    @Test
    public void theFolderViewListsTheProductsUnderTheirProductLines() throws Exception {
        JsonObject seed = WorkersTest.seed();
        seed.getAsJsonObject("data").getAsJsonArray("user").get(0).getAsJsonObject().getAsJsonObject("userRole")
                .getAsJsonArray("moduleList").get(0).getAsJsonObject().getAsJsonArray("resourceList")
                .add(JsonParser.parseString("{\"resourceEnum\": \"PRODUCT_LIST_APP_FOLDER_VIEW\", \"isSubscribed\": true}"));
        // The third product loses its line id and name, so the folder view puts it under its own
        // heading after the lined products.
        JsonObject chips = seed.getAsJsonObject("data").getAsJsonArray("product").get(2).getAsJsonObject(); // of no line
        chips.remove("productLineId");
        chips.remove("productLineName");
        backend.start(seed.toString());
        Activity products = quickAction(signIn(), "Product");
        assertTrue(products instanceof ProductFolderActivity);
        // Five rows: two headings and three products.
        assertTrue(idleUntil(() -> rows(products).size() == 5));
        assertEquals(List.of("Juices | ", "Mango Juice 250ml | P-101  25.00", "Orange Juice 1L | P-102  90.00",
                "No product line | ", "Potato Chips 50g | P-103  20.00"), rows(products));
        list(products.getWindow().getDecorView()).getChildAt(0).performClick(); // a heading: no product, no details
        // Waiting until no "Please wait" text shows lets the work the click started finish before
        // the check that no details dialog came up.
        assertTrue(idleUntil(() -> !String.valueOf(dialogText()).contains("Please wait")));
        assertFalse(String.valueOf(dialogText()).contains("Product details"));
    }
}
