/*
 * Robolectric tests of fridge stock surveys, built on a seed with the survey right and survey 1411
 * dated today. The first test reaches a retailer's surveys through fromDetails and opens the add
 * form. It drives the barcode scanner activity, built from the intent the form started, by typing
 * codes and pressing buttons. It then hands the scanner's result back to the form, submits, checks
 * the body the backend stored, and navigates up to see the new row. The second test opens
 * everyone's surveys by navigation and checks the list, the absent add action and one row's detail
 * dialog.
 */
package com.dalveno.generic.ui.fridge;

import static checkin.CheckInFragmentTest.stored;
import static com.dalveno.generic.ui.ProgramStartTest.collect;
import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.fridge.FridgeListFragmentTest.fromDetails;
import static com.dalveno.generic.ui.order.OrderTabHolderFragmentTest.assertRows;
import static com.dalveno.generic.ui.order.OrderTabHolderFragmentTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.navigation.Navigation;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.order.OrderTabHolderFragmentTest;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.visit2.DateUtils;
import stubs.backend.BackendRule;

/**
 * The fridge stock surveys: a retailer's, from its details, with a new one scanned and submitted
 * (16.7), and everyone's as the report menu opens them, with one's details (16.8).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class FridgeStockSurveyListFragmentTest {
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /**
     * DateUtils.today() gives the date as the list shows it, so the expected rows and the seeded
     * createdAt use the same text.
     */
    private static final String TODAY = DateUtils.today();

    /** The seed with stock survey rights and survey 1411 (retailer 201) made today. */
    private static JsonObject seed() throws Exception {
        JsonObject seed = OrderTabHolderFragmentTest.seed("VIEW_STOCK_SURVEY");
        // Only the first seeded survey is re-dated, to today at 09:00.
        seed.getAsJsonObject("data").getAsJsonArray("stockSurvey").get(0).getAsJsonObject().addProperty("createdAt", TODAY + "T09:00:00");
        return seed;
    }

    /**
     * Every EditText among the scanner root's direct children receives the code, and then Add is
     * pressed. Views nested deeper are not searched.
     */
    private static void type(Activity scanner, String code) {
        ViewGroup content = scanner.findViewById(android.R.id.content);
        ViewGroup root = (ViewGroup) content.getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof EditText) ((EditText) root.getChildAt(i)).setText(code);
        }
        click(root, "Add");
    }

    private static void click(ViewGroup root, String label) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            // contentEquals compares a String with the button's CharSequence text. Every button
            // carrying the label is clicked.
            if (v instanceof Button && label.contentEquals(((Button) v).getText())) v.performClick();
        }
    }

    private static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    @Test
    public void aRetailersSurveysAndANewOneScannedAndSubmitted() throws Exception {
        Activity home = fromDetails(backend, seed(), "Fridge stock surveys");
        assertTrue(idleUntil(() -> shown(home) instanceof FridgeStockSurveyListFragment));
        assertRows(home, TODAY + " | Sales projection: 40 packs a week");
        assertTrue(shadowOf(home).clickMenuItem(R.id.action_new_stock_survey));
        assertTrue(idleUntil(() -> shown(home) instanceof FridgeStockSurveyAddFragment));
        View survey = shown(home).requireView();
        survey.findViewById(R.id.submit_button).performClick();
        // Submitting before any product is scanned raises an error dialog instead of sending
        // anything.
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("Scan at least one product first.")));

        survey.findViewById(R.id.scan_button).performClick();
        // The scan request is taken from the shadow and the scanner is built by hand, because
        // Robolectric does not start it by itself.
        Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity scanner = Robolectric.buildActivity(FridgeSurveyBarcodeScannerActivity.class, scan).setup().get();
        // Fields are comma-separated: product code, volume, MFD, EXP, BATCH and SL serial. The
        // stored body expects MFD:150326 as 2026-03-15 and EXP:150327 as 2027-03-15.
        String first = "P-101,250ml,MFD:150326,EXP:150327,BATCH:B7,SL: S2001";
        // The code is retyped until the product name shows, because the synced products are read
        // asynchronously. Any extra adds of this same serial are harmless, since a serial counts
        // once.
        assertTrue(idleUntil(() -> { // once the synced products are read
            type(scanner, first);
            return text(scanner.findViewById(android.R.id.content)).contains("Mango Juice 250ml S2001");
        }));
        // Text that does not fit the code format is rejected with a toast.
        type(scanner, "not a pack code");
        assertEquals("The code could not be read.", ShadowToast.getTextOfLatestToast());
        // A well-formed code whose product P-999 is not among the synced products is rejected as
        // well.
        type(scanner, "P-999,1L,MFD:150326,EXP:150327,BATCH:B7,SL: S9001");
        assertEquals("The product of this code is not among the synced products.", ShadowToast.getTextOfLatestToast());
        // A second serial of the same product, S2002, adds a second pack.
        type(scanner, "P-101,250ml,MFD:150326,EXP:150327,BATCH:B7,SL: S2002");
        // Scanning S2001 again must not add a third pack.
        type(scanner, first);
        click((ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0), "Done");
        // The scanner's result intent is delivered straight to the form under request code 1014.
        shown(home).onActivityResult(1014, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        // The always-true condition only lets pending main-thread work run once.
        idleUntil(() -> true);
        // The serial read twice counts once: two packs at 20.00.
        assertEquals(" | P-101 | Mango Juice 250ml | 2 | 40.00", text(survey.findViewById(R.id.product_container)));

        survey.findViewById(R.id.submit_button).performClick();
        // Products alone are not enough: an empty sales projection raises its own error.
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("Enter the sales projection.")));
        ((EditText) survey.findViewById(R.id.sales_projection_input)).setText("30 packs a week");
        survey.findViewById(R.id.submit_button).performClick();
        assertTrue(idleUntil(() -> surveys().contains("\"salesProjection\":\"30 packs a week\"")));
        // The stored body must carry product 101 at trade price 20.0 with both dates converted,
        // serial S2001 first, and S2002 later in the same array.
        assertTrue(surveys().matches(".*\"retailerId\":201,\"salesProjection\":\"30 packs a week\",\"stockSurveyProducts\":"
                + "\\[\\{\"productId\":101,\"tradePrice\":20.0,\"productCode\":\"P-101\",\"productName\":\"Mango Juice 250ml\",\"batch\":\"B7\","
                + "\"expDate\":\"2027-03-15\",\"mfDate\":\"2026-03-15\",\"qrInfo\":\"[^\"]*\",\"serial\":\"S2001\",\"volume\":\"250ml\"[^]]*\"serial\":\"S2002\".*"));

        // Navigating up returns to the list, where the new survey follows the seeded one.
        Navigation.findNavController(home, R.id.my_nav_host_fragment).navigateUp();
        assertRows(home, TODAY + " | Sales projection: 40 packs a week", TODAY + " | Sales projection: 30 packs a week");
    }

    @Test
    public void everyonesSurveysFromTheReportMenuAndOnesDetails() throws Exception {
        JsonObject seed = seed();
        seed.getAsJsonObject("data").getAsJsonArray("stockSurvey").add(com.google.gson.JsonParser.parseString(
                "{\"id\": 1412, \"retailerId\": 202, \"salesProjection\": \"10 packs a week\", \"createdAt\": \"" + TODAY + "T10:00:00\"}"));
        backend.start(seed.toString());
        Activity home = signIn();
        Navigation.findNavController(home, R.id.my_nav_host_fragment).navigate(R.id.dest_fridge_stock_survey_list);
        // The report view lists surveys of both retailers, 201 and 202.
        assertRows(home, TODAY + " | Sales projection: 40 packs a week", TODAY + " | Sales projection: 10 packs a week");
        // clickMenuItem returns false because this list offers no new-survey action.
        assertFalse(shadowOf(home).clickMenuItem(R.id.action_new_stock_survey));
        list(shown(home).requireView()).performItemClick(null, 0, 0);
        String details = " | " + TODAY + " | Mango Juice 250ml S1001\nSales projection: 40 packs a week\nCooler full. | Ok";
        // The wait's result is ignored, so the assertEquals that follows reports the actual text
        // when it differs.
        idleUntil(() -> details.equals(dialogText()));
        assertEquals(details, dialogText());
    }

    private String surveys() {
        try {
            // This is the endpoint whose stored body holds the submitted survey.
            return stored(backend, "lovello-fridge/api/stock-survey/list");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
