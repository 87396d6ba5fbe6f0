/*
 * Drives the sample requisition form opened as from a site's menu, then reads what the server
 * stored over HTTP using the app's own reply class. open, stored, addProduct, button and note are
 * package-visible helpers that the other requisition tests reuse. button and note find views by
 * their place among the layout root's direct children, so they rely on Add product, Save as draft
 * and Submit staying in that order. The tests cover a plain submit, a draft saved twice and then
 * submitted under the same id, and a submit while the server is stopped.
 */
package com.dalveno.generic.ui.requisition;

import static com.dalveno.generic.ui.ProgramStartTest.follow;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.SampleRequisitionDTO;
import com.dalveno.generic.response.SampleRequisitionListResponse;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.model2.Site;
import stubs.backend.BackendRule;

/**
 * A sample requisition made on the screen a site's menu opens (19.2): submitted, and saved as a draft,
 * saved again and then submitted, against the stand-in's store.
 */
@RunWith(RobolectricTestRunner.class)
public class SampleRequisitionAddActivityTest {
    /**
     * Unlike rules built with later(), this one is never started by a test; the tests use the
     * server directly through open and stored.
     */
    @Rule
    public final BackendRule backend = BackendRule.program();

    /** After the program's start, the screen with the extras the site menu gives it. */
    static Activity open(Class<? extends Activity> screen) throws InterruptedException {
        Activity home = signIn();
        Site site = new Site();
        // Only the id is set on the site. 801 is also the projectId that withNote queries.
        site.setId(801L);
        // Sign-in comes first so home exists to start the screen from, and the two extras give the
        // screen what the site's menu gives it.
        home.startActivity(new Intent(home, screen).putExtra("IS_FOR_PROJECT", true).putExtra("site", site));
        return follow(home);
    }

    /** The requisitions the stand-in holds for the site, as the app's own reply class reads them. */
    static List<SampleRequisitionDTO> stored(BackendRule backend, long siteId) throws Exception {
        // A GET on the list endpoint filtered by projectId. try-with-resources closes the stream
        // even if parsing throws.
        try (InputStream in = new URL(backend.server.baseUrl() + "fmcgws/sampleRequisition/list?projectId=" + siteId).openStream()) {
            // Under UPPER_CAMEL_CASE a Java field such as data is read from the key Data, unless
            // the field declares its own serialized name.
            return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create()
                    .fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), SampleRequisitionListResponse.class)
                    .getData().getContent();
        }
    }

    /**
     * The dialog Robolectric most recently saw shown, cast to the appcompat AlertDialog. It is
     * null before any dialog has shown.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Adds the first synced product with this quantity, as the user picks it. */
    static void addProduct(Activity form, String quantity) throws InterruptedException {
        button(form, 0).performClick(); // Add product
        // Waits for the product picker to show with at least one synced product in its list.
        assertTrue(idleUntil(() -> dialog() != null && dialog().getListView() != null && dialog().getListView().getCount() > 0));
        // Position 0 is the first synced product; the submit test later expects product id 101 in
        // the stored detail.
        dialog().getListView().performItemClick(null, 0, 0);
        // Lets the quantity dialog replace the picker before dialog() is read again.
        idleUntil(() -> true);
        ((EditText) ((ViewGroup) dialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(quantity);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the chosen product land on the form before the caller goes on.
        idleUntil(() -> true);
    }

    /** The screen's n-th button: Add product, Save as draft, Submit. */
    static Button button(Activity form, int n) {
        List<Button> buttons = new ArrayList<>();
        // The first child of the content frame is the layout's root. Only its direct children are
        // searched, so a nested button would not be counted.
        ViewGroup root = (ViewGroup) ((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) if (root.getChildAt(i) instanceof Button) buttons.add((Button) root.getChildAt(i));
        // Throws IndexOutOfBoundsException if the root holds fewer than n+1 buttons.
        return buttons.get(n);
    }

    static EditText note(Activity form) {
        ViewGroup root = (ViewGroup) ((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0);
        // The first EditText among the root's direct children is taken as the note field.
        for (int i = 0; i < root.getChildCount(); i++) if (root.getChildAt(i) instanceof EditText) return (EditText) root.getChildAt(i);
        throw new AssertionError("no note field");
    }

    /** The site's stored requisition with this note, or null. */
    private SampleRequisitionDTO withNote(String note) {
        try {
            // Fetches the stored list again on each call, so the result reflects the latest save;
            // the first requisition with an equal note wins.
            for (SampleRequisitionDTO r : stored(backend, 801)) if (note.equals(r.getNote())) return r;
            return null;
        } catch (Exception e) {
            // The checked exception is wrapped so withNote can be called inside the lambdas passed
            // to idleUntil.
            throw new AssertionError(e);
        }
    }

    @Test
    public void submitsTheSitesRequisitionWithItsProducts() throws Exception {
        Activity form = open(SampleRequisitionAddActivity.class);
        addProduct(form, "5");
        note(form).setText("For the site engineer");
        button(form, 2).performClick(); // Submit
        // The form finishing is the sign that the submit succeeded.
        assertTrue(idleUntil(form::isFinishing));
        SampleRequisitionDTO stored = withNote("For the site engineer");
        // The stored requisition is tied to site 801, with product 101 at quantity 5, and is
        // waiting for approval.
        assertEquals(Long.valueOf(801), stored.getProject().getId());
        assertEquals(Long.valueOf(101), stored.getDetailList().get(0).getProduct().getId());
        assertEquals(Double.valueOf(5), stored.getDetailList().get(0).getQuantity());
        assertEquals("PENDING", stored.getApprovalStatus());
    }

    @Test
    public void aSavedDraftIsUpdatedBySavingAgainAndSubmitted() throws Exception {
        Activity form = open(SampleRequisitionAddActivity.class);
        addProduct(form, "2");
        note(form).setText("Draft one");
        button(form, 1).performClick(); // Save as draft
        // The saved toast is the sign that the draft reached the server.
        assertTrue(idleUntil(() -> form.getString(R.string.sample_requisition_saved).equals(ShadowToast.getTextOfLatestToast())));
        // The draft's id is kept so the later saves and the submit can be shown to reuse it.
        Long id = withNote("Draft one").getId();
        note(form).setText("Draft two");
        button(form, 1).performClick();
        assertTrue(idleUntil(() -> withNote("Draft two") != null));
        // The second save kept the id and replaced the note, so the draft was updated rather than
        // stored twice.
        assertEquals(id, withNote("Draft two").getId());
        assertNull(withNote("Draft one"));
        assertEquals(3, stored(backend, 801).size()); // the two seeded ones and the draft
        // Saving a draft leaves the form open; only a submit finishes it.
        assertFalse(form.isFinishing());
        button(form, 2).performClick(); // Submit: the draft itself
        assertTrue(idleUntil(form::isFinishing));
        // Still 3 after submitting: the submit reused the draft instead of adding a fourth
        // requisition.
        assertEquals(3, stored(backend, 801).size());
        assertEquals(id, withNote("Draft two").getId());
    }

    @Test
    public void aSubmitThatFailsKeepsTheScreenOpen() throws Exception {
        Activity form = open(SampleRequisitionAddActivity.class);
        addProduct(form, "1");
        // With the server stopped, the submit's request cannot succeed.
        backend.server.stop();
        button(form, 2).performClick();
        // Waits for the progress dialog to have been shown and then dismissed, meaning the failed
        // request has come back.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog
                && !ShadowDialog.getLatestDialog().isShowing()));
        assertFalse(form.isFinishing());
    }
}
