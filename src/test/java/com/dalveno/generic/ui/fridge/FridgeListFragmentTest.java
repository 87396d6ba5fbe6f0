/*
 * Robolectric tests of a retailer's fridges, run on a tall screen so the list rows are all laid
 * out. fromDetails is shared with the stock survey tests. It starts the backend with a seed, signs
 * in, opens customer 201's details from local data, clicks the row whose title matches the action,
 * and returns the activity that click leads to. The tests then list fridges, save a new photo for
 * one, save without a photo, and check that the sync keeps asset records. fridges reads back what
 * the stub backend stored for retailer 201's fridge list.
 */
package com.dalveno.generic.ui.fridge;

import static checkin.CheckInFragmentTest.stored;
import static com.dalveno.generic.ui.ProgramStartTest.follow;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.list;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.ui.customer.CustomerDetailsActivity;
import com.dalveno.generic.ui.order.OrderTabHolderFragmentTest;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import app.core.AppPrefs;
import app.core.ImageViewerLauncherTest;
import app.core.PhotoManagerTest;
import app.dao.CustomerDataSource;
import stubs.backend.BackendRule;

/**
 * A retailer's fridges as its details open them (16.5), and a fridge's new photo saved (16.6).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class FridgeListFragmentTest {
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /** Signs in against this seed, opens retailer 201's details and taps the action with this title; the home it opens. */
    public static Activity fromDetails(BackendRule backend, JsonObject seed, String action) throws Exception {
        backend.start(seed.toString());
        Activity home = signIn();
        // The customer is read from local data, so the sign-in sync must already have stored
        // retailer 201.
        CustomerDTO customer = new CustomerDataSource(home).findById(201L);
        home.startActivity(new Intent(home, CustomerDetailsActivity.class).putExtra("CUSTOMER_DETAILS_KEY", customer));
        Activity details = follow(home);
        // Rows are matched by their text, and the index of the matching text becomes the child
        // position clicked. This works only while rows(details) and the list's children are in the
        // same order.
        assertTrue(idleUntil(() -> rows(details).contains(action + " | ")));
        list(details.getWindow().getDecorView()).getChildAt(rows(details).indexOf(action + " | ")).performClick();
        return follow(details);
    }

    /**
     * A row reads as its text1 and text2 joined by " | ", which is the serial and then the model.
     */
    private static String row(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(android.R.id.text1)).getText() + " | "
                + ((TextView) list.getChildAt(position).findViewById(android.R.id.text2)).getText();
    }

    @Test
    public void listsTheRetailersFridgesAndSavesANewPhotoOfOne() throws Exception {
        JsonObject seed = OrderTabHolderFragmentTest.seed();
        // Fridge 1404 has no retailer, so the list for retailer 201 still shows only two rows.
        seed.getAsJsonObject("data").getAsJsonArray("fridge").add(JsonParser.parseString("{\"id\": 1404, \"serialNo\": \"FR-00\", \"model\": \"Spare cooler\"}")); // no retailer's
        Activity home = fromDetails(backend, seed, "Fridges");
        assertTrue(idleUntil(() -> shown(home) instanceof FridgeListFragment));
        assertEquals("Fridges", ((AppCompatActivity) home).getSupportActionBar().getTitle().toString());
        RecyclerView list = list(shown(home).requireView());
        // Rows bind after the data loads, so the test waits until both children exist.
        assertTrue(idleUntil(() -> list.getChildCount() == 2));
        assertEquals("FR-201-01 | Upright cooler 300L", row(list, 0));
        assertEquals("FR-201-02 | Chest freezer 150L", row(list, 1));

        list.getChildAt(1).performClick();
        assertTrue(idleUntil(() -> shown(home) instanceof FridgeImageEditFragment));
        shown(home).requireView().findViewById(R.id.take_photo_button).performClick();
        // The image path preference points at a 400 by 300 photo, as if the camera had written it
        // there. Result code 901 is then delivered straight to the fragment, since no camera runs.
        AppPrefs.setImagePath(home, PhotoManagerTest.photo(new File(home.getCacheDir(), "fridge.jpg"), 400, 300).getPath());
        shown(home).onActivityResult(901, Activity.RESULT_OK, null);
        shown(home).requireView().findViewById(R.id.save_button).performClick();
        // Fridge 1402, the second row, must now hold an uploaded /file/<digits>/ address. The
        // [^}]* part keeps the match inside that one fridge's object.
        assertTrue(fridges(), idleUntil(() -> fridges().matches(".*\"id\":1402,[^}]*\"imageUrl\":\"http[^\"]*/file/\\d+/[^\"]*\".*")));
        // Fridge 1401, which was not edited, keeps its original file path.
        assertTrue(fridges().matches(".*\"id\":1401,[^}]*\"imageUrl\":\"files/fridge-1401.jpg\"}.*"));

        // reopened, the fridge shows its new photo (400 wide, compressed to 200), not the placeholder
        home.onBackPressed();
        // The wait covers both the return to the list and the rebinding of its two rows before a
        // row is clicked again.
        assertTrue(idleUntil(() -> shown(home) instanceof FridgeListFragment && list(shown(home).requireView()).getChildCount() == 2));
        list(shown(home).requireView()).getChildAt(1).performClick();
        assertTrue(idleUntil(() -> shown(home) instanceof FridgeImageEditFragment));
        assertTrue(ImageViewerLauncherTest.showsBitmap(shown(home).requireView().findViewById(R.id.image_view), 200));
    }

    /** Without a new photo, a fridge keeps the one it has: the save sends that one back. */
    @Test
    public void savingWithoutANewPhotoKeepsTheFridgesOwn() throws Exception {
        // The first row is fridge 1401, opened here and saved with no new photo.
        Activity home = fromDetails(backend, OrderTabHolderFragmentTest.seed("VIEW_FRIDGE"), "Fridges");
        RecyclerView list = list(shown(home).requireView());
        assertTrue(idleUntil(() -> list.getChildCount() == 2));
        list.getChildAt(0).performClick();
        assertTrue(idleUntil(() -> shown(home) instanceof FridgeImageEditFragment));
        shown(home).requireView().findViewById(R.id.save_button).performClick();
        // The saved body must send back the fridge's existing path under "image".
        assertTrue(idleUntil(() -> fridges().contains("\"image\":\"files/fridge-1401.jpg\"")));
    }

    /** The sync keeps the retailers' assets when the user may see them (16.9). */
    @Test
    public void syncKeepsTheRetailersAssets() throws Exception {
        backend.start(OrderTabHolderFragmentTest.seed("VIEW_ASSET").toString());
        Activity home = signIn();
        // A missing record reads as "", which fails the match and prints the stored text as the
        // message.
        String kept = home.getSharedPreferences("store_CustomerAssets", 0).getString("records", "");
        // The three asset serials must appear in this order in the stored records.
        assertTrue(kept, kept.matches(".*FR-201-01.*FR-201-02.*FR-202-01.*"));
    }

    private String fridges() {
        try {
            // The checked exception is rethrown as an AssertionError so this can be called inside
            // idleUntil lambdas.
            return stored(backend, "lovello-fridge/api/fridge/listByRetailer/201");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
