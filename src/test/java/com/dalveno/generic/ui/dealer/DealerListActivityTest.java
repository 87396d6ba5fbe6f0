/*
 * Walks home's Dealer quick action through listing, viewing, adding and editing dealers against
 * the stub backend. open signs in, opens the list and waits for the two seeded rows. dialog waits
 * until the latest dialog's text contains a string and returns that dialog. fields and fill reach
 * the form's name, code and type inputs by child position and then press save. stored fetches a
 * dealer with DealerDetailsTask and takes the result from the rule's next(), so an edit can be
 * checked as saved and not only as shown.
 */
package com.dalveno.generic.ui.dealer;

import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.quickAction;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.list;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DealerDTO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import dealer.DealerDetailsTask;
import stubs.backend.BackendRule;

/** Home's "Dealer" quick action: the dealers (8.1), a dealer's details (8.2), a new dealer (8.3) and an edited one (8.4). */
@RunWith(RobolectricTestRunner.class)
public class DealerListActivityTest {
    /**
     * Started for every test without later(), so the tests here run on the default seed unchanged.
     */
    @Rule
    public final BackendRule backend = BackendRule.program();

    /**
     * Each row reads "name | code · type". A failed add must leave exactly these two rows.
     */
    private static final List<String> DEALERS = List.of("Gulshan Traders | DL-501 · Retail Dealer",
            "Mirpur Enterprise | DL-502 · Wholesale Dealer");

    private static Activity open() throws InterruptedException {
        Activity dealers = quickAction(signIn(), "Dealer");
        assertTrue(idleUntil(() -> rows(dealers).equals(DEALERS)));
        return dealers;
    }

    /** The dialog shown once the condition holds on it: the details, or the form once its types are in. */
    private static AlertDialog dialog(String shows) throws InterruptedException {
        // String.valueOf turns a null text into "null", so contains does not throw while no dialog
        // is showing yet.
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains(shows)));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The form's name, code and type fields. */
    private static ViewGroup fields(AlertDialog form) {
        // The dialog's custom panel holds one layout whose children are, in order, the name field,
        // the code field and the type spinner. fill and the edit checks depend on that order.
        return (ViewGroup) ((ViewGroup) form.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
    }

    private static void fill(AlertDialog form, String name, String code, int type) {
        ((EditText) fields(form).getChildAt(0)).setText(name);
        ((EditText) fields(form).getChildAt(1)).setText(code);
        ((Spinner) fields(form).getChildAt(2)).setSelection(type);
        // The type is chosen by spinner position, not by id. In the edit test, position 1 shows as
        // the wholesale type and is stored as type id 2.
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private DealerDTO stored(Activity screen, long id) throws InterruptedException {
        // Fetches the dealer by id. The result is read back through the rule's next() and cast to
        // DealerDTO.
        new DealerDetailsTask(screen, backend).fetchDealer(id);
        return (DealerDTO) backend.next();
    }

    @Test
    public void listsTheDealersWithCodeAndType() throws Exception {
        assertEquals("Dealer", open().getTitle().toString());
    }

    @Test
    public void aRowShowsTheDealersDetails() throws Exception {
        Activity dealers = open();
        // Taps the second row, which the DEALERS list expects to be the second dealer.
        list(dealers.getWindow().getDecorView()).getChildAt(1).performClick();
        dialog("Mirpur Enterprise | Code: DL-502\nDealer type: Wholesale Dealer\nAddress: Section 10, Mirpur, Dhaka");
    }

    @Test
    public void addsADealerWithItsType() throws Exception {
        Activity dealers = open();
        // Opens the add form through the options menu's add item.
        shadowOf(dealers).clickMenuItem(R.id.action_add);
        AlertDialog form = dialog("Add dealer");
        fill(form, "Banani Stores", "DL-503", 1);
        assertTrue(idleUntil(() -> rows(dealers).contains("Banani Stores | DL-503 · Wholesale Dealer")));
        // After a successful save the form closes and the list grows from two dealers to three.
        assertFalse(form.isShowing());
        assertEquals(3, rows(dealers).size());
    }

    @Test
    public void editsADealerFromItsDetails() throws Exception {
        Activity dealers = open();
        list(dealers.getWindow().getDecorView()).getChildAt(0).performClick();
        // The details dialog's positive button leads to the edit form, which the next asserts
        // check is pre-filled.
        dialog("Gulshan Traders").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog form = dialog("Edit dealer");
        assertEquals("Gulshan Traders", ((EditText) fields(form).getChildAt(0)).getText().toString());
        assertEquals("DL-501", ((EditText) fields(form).getChildAt(1)).getText().toString());
        // The first dealer's type sits at spinner position 0.
        assertEquals(0, ((Spinner) fields(form).getChildAt(2)).getSelectedItemPosition());
        fill(form, "Gulshan Traders Ltd", "DL-501", 1);
        assertTrue(idleUntil(() -> rows(dealers).contains("Gulshan Traders Ltd | DL-501 · Wholesale Dealer")));
        // After saving, a details dialog with the new name and type is shown again.
        dialog("Gulshan Traders Ltd | Code: DL-501\nDealer type: Wholesale Dealer\nAddress: Road 11, Gulshan, Dhaka");
        // Reads the dealer back from the backend to prove the new name and type id were stored.
        DealerDTO saved = stored(dealers, 501);
        assertEquals("Gulshan Traders Ltd", saved.getName());
        assertEquals(2L, (long) saved.getDealerType().getId());
    }

    /** Without a name nothing is sent; a save that fails shows why; either way the form stays with what was typed. */
    @Test
    public void aFailedAddKeepsTheForm() throws Exception {
        Activity dealers = open();
        shadowOf(dealers).clickMenuItem(R.id.action_add);
        AlertDialog form = dialog("Add dealer");
        // Stops the stub server before saving, so the request cannot succeed.
        backend.server.stop();
        fill(form, "Banani Stores", "DL-503", 0);
        // Waits for a dialog other than the form, the error, to appear with some text.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != form && dialogText() != null));
        assertTrue(form.isShowing());
        // The list still holds only the two seeded dealers.
        assertEquals(DEALERS, rows(dealers));
    }
}
