/*
 * Drives the project-demand manage screen, opened through home navigation with a Site argument.
 * The helpers open the screen for a site id and read its line container. addProduct goes through
 * OrderProductActivity in select-only mode and then a quantity dialog. demandOf reads back
 * whatever the backend holds for a site through BrareZaDetails. The tests cover editing site 801's
 * existing demand, creating one for site 802, the order of validation messages, and sending a
 * camera photo as a document-type image. Each result is confirmed by reloading from the backend
 * rather than trusting what the screen shows.
 */
package com.dalveno.generic.ui.brareZa;

import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.Navigation;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.BrareZaDTO;
import com.dalveno.generic.dto.BrareZaImageDTO;
import com.dalveno.generic.ui.customer.UpdateCustomerImageActivityTest;
import com.dalveno.generic.ui.product.OrderProductActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.brareza.BrareZaDetails;
import app.core.AppPrefs;
import app.core.PhotoManagerTest;
import app.model2.Site;
import stubs.backend.BackendRule;

/**
 * A site's project demand as the site menu opens it (dest_project_demand_manage with the site):
 * its lines load, a picked product with a quantity is added, and submitting edits or adds it.
 */
@RunWith(RobolectricTestRunner.class)
public class BrareZaManageFragmentTest {
    /**
     * Default data from the rule: the assertions show that site 801 already has a demand with one
     * line and that site 802 has none.
     */
    @Rule
    public final BackendRule backend = BackendRule.program();

    /**
     * Only the id is set; both the navigation argument and BrareZaDetails get this bare Site.
     */
    static Site site(long id) {
        Site site = new Site();
        site.setId(id);
        return site;
    }

    /** Home after sign-in, showing the demand screen of that site. */
    static Activity open(long siteId) throws InterruptedException {
        // Signs in first, so every call starts from a new home activity.
        return demand(signIn(), siteId);
    }

    private static Activity demand(Activity home, long siteId) throws InterruptedException {
        Bundle args = new Bundle();
        // The Site goes in as a Serializable under "site", the key under which the manage
        // destination is given its site.
        args.putSerializable("site", site(siteId));
        Navigation.findNavController(home, R.id.my_nav_host_fragment).navigate(R.id.dest_project_demand_manage, args);
        // Navigation is asynchronous enough that the fragment may not be shown yet, so queued work
        // is allowed to run before the caller reads it.
        idleUntil(() -> true);
        return home;
    }

    static ViewGroup lines(Activity home) {
        // shown(home) is whichever fragment is currently displayed, so this only finds the
        // container while the manage screen is the one shown.
        return shown(home).getView().findViewById(R.id.list_container);
    }

    /** Picks the product list's first product and gives it this quantity. */
    private static void addProduct(Activity home, String quantity) throws InterruptedException {
        shown(home).getView().findViewById(R.id.add_button).performClick();
        // The add button must start an activity for result; the next line checks that the started
        // intent asks for select-only mode.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertTrue(pick.intent.getBooleanExtra("SELECT_ONLY", false));
        // The test builds the product screen itself from that same intent, because the shadow only
        // records the start and does not launch it.
        Activity products = Robolectric.buildActivity(OrderProductActivity.class, pick.intent).setup().get();
        assertTrue(idleUntil(() -> list(products.getWindow().getDecorView()).getChildCount() > 0));
        list(products.getWindow().getDecorView()).getChildAt(0).performClick();
        // Clicking the first product row must finish the picker, which is what produces the result
        // read next.
        assertTrue(products.isFinishing());
        // Feeds the picker's own result code and intent back to home, as if the picker had
        // returned normally.
        shadowOf(home).receiveResult(pick.intent, shadowOf(products).getResultCode(), shadowOf(products).getResultIntent());
        idleUntil(() -> true);
        // The quantity prompt is taken as the latest dialog, and its first EditText receives the
        // quantity.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView()).setText(quantity);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
    }

    /**
     * Depth-first search that returns the view itself when it is an EditText, or else the first
     * EditText found among its children in order; it returns null when there is none, which would
     * make the caller's setText throw.
     */
    private static EditText find(View view) {
        if (view instanceof EditText) return (EditText) view;
        // The instanceof check sits in the loop condition, so a view that is not a group simply
        // skips the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private BrareZaDTO demandOf(Activity home, long siteId) throws InterruptedException {
        // The rule itself receives loadBrareZa's result, and next() hands it back; it is null for
        // a site without a demand, which the validation test relies on.
        new BrareZaDetails(home, backend).loadBrareZa(site(siteId));
        return (BrareZaDTO) backend.next();
    }

    @Test
    public void editsTheSitesDemandWithAnAddedProduct() throws Exception {
        Activity home = open(801);
        assertTrue(idleUntil(() -> lines(home).getChildCount() == 2)); // the title and the loaded line
        View loaded = lines(home).getChildAt(1);
        assertEquals("Orange Juice 1L", ((TextView) loaded.findViewById(R.id.tv_product_name)).getText().toString());
        assertEquals("36", ((TextView) loaded.findViewById(R.id.unit_quantity)).getText().toString());
        assertEquals("2026-12-28", ((TextView) shown(home).getView().findViewById(R.id.date)).getText().toString());

        // The picker's first product is Mango Juice 250ml, as the reopened line shows.
        addProduct(home, "5");
        // Three children: the title, the loaded Orange Juice line and the added one.
        assertEquals(3, lines(home).getChildCount());
        shown(home).getView().findViewById(R.id.submit_button).performClick();
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains(home.getString(R.string.submit_successful))));

        BrareZaDTO saved = demandOf(home, 801);
        // The id is still 951 and there are two details (36 Orange Juice plus 5 Mango Juice),
        // showing that the existing demand was updated and that no second one was made.
        assertEquals(Long.valueOf(951), saved.getId());
        assertEquals(2, saved.getDetailList().size());
        // Navigates again on the same home, so the lines are reloaded from the backend and not
        // from the screen's state.
        demand(home, 801); // reopened: the saved lines with their quantities
        assertTrue(idleUntil(() -> lines(home).getChildCount() == 3));
        View added = lines(home).getChildAt(2);
        assertEquals("Mango Juice 250ml", ((TextView) added.findViewById(R.id.tv_product_name)).getText().toString());
        assertEquals("5", ((TextView) added.findViewById(R.id.unit_quantity)).getText().toString());
    }

    @Test
    public void addsADemandForASiteWithoutOne() throws Exception {
        Activity home = open(802);
        // Site 802 has no demand, so opening it first shows the no_project_demand dialog, which is
        // dismissed before the form is used.
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains(home.getString(R.string.no_project_demand))));
        ShadowDialog.getLatestDialog().dismiss();
        shown(home).getView().findViewById(R.id.date).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The quantity is left blank on purpose, to check the default quantity.
        addProduct(home, "");
        shown(home).getView().findViewById(R.id.submit_button).performClick();
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains(home.getString(R.string.submit_successful))));

        BrareZaDTO saved = demandOf(home, 802);
        // A new demand is tied to the site through its project id, so the id equals the site id
        // 802.
        assertEquals(Long.valueOf(802), saved.getProject().getId());
        assertEquals(1.0, saved.getDetailList().get(0).getQuantity(), 0); // a blank quantity counts as 1
        assertEquals(app.visit2.DateUtils.formatDate(java.util.Calendar.getInstance()), saved.getExpectedDate());
    }

    /** The expected date, then at least one product, are asked for before anything is sent. */
    @Test
    public void submitAsksForTheDateThenAProduct() throws Exception {
        Activity home = open(802);
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains(home.getString(R.string.no_project_demand))));
        ShadowDialog.getLatestDialog().dismiss();
        View submit = shown(home).getView().findViewById(R.id.submit_button);
        submit.performClick();
        // No date is picked yet, so the date message comes first, before any product is checked.
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains(home.getString(R.string.validation_demand_expected_date))));
        ShadowDialog.getLatestDialog().dismiss();
        shown(home).getView().findViewById(R.id.date).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
        submit.performClick();
        // With a date set but no lines, the product-list message is shown instead.
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains(home.getString(R.string.validation_demand_list))));
        assertNull(demandOf(home, 802)); // nothing was added
    }

    /** A photo taken for the synced document type is uploaded, then sent with the demand as that type's image. */
    @Test
    public void sendsATakenPhotoAsItsDocumentTypesImage() throws Exception {
        new UpdateCustomerImageActivityTest().forgetProviderRoots();
        Activity home = open(801);
        ViewGroup images = shown(home).getView().findViewById(R.id.image_container);
        assertTrue(idleUntil(() -> lines(home).getChildCount() == 2 && images.getChildCount() == 1));
        assertEquals("Site photo", ((TextView) images.getChildAt(0).findViewById(R.id.label_view)).getText().toString());
        // Registers an activity that answers ACTION_IMAGE_CAPTURE with the default category, so
        // the camera button's intent resolves to something the shadow can record.
        ComponentName camera = new ComponentName("camera.app", "Camera");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(camera, filter);
        images.getChildAt(0).findViewById(R.id.camera_button).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(home).getNextStartedActivityForResult();
        // The picture file is written at the image path held in AppPrefs before the result
        // arrives, so the screen has a real 1600 by 1200 image to process.
        PhotoManagerTest.photo(new File(AppPrefs.getImagePath(home)), 1600, 1200);
        // The result intent is null, so the screen must read the photo from the stored path and
        // not from returned data.
        shadowOf(home).receiveResult(shot.intent, Activity.RESULT_OK, null);
        shown(home).getView().findViewById(R.id.submit_button).performClick();
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains(home.getString(R.string.submit_successful))));

        BrareZaImageDTO image = demandOf(home, 801).getImageList().get(0);
        // Document type 1 is the synced "Site photo" type whose row was checked above.
        assertEquals(Long.valueOf(1), image.getDocumentType().getId());
        assertTrue(image.getImage().matches("\\d+")); // the uploaded file's id
    }
}
