/*
 * Opens the order entry's product grid through shared helpers and waits for its three rows. It
 * then clicks the first row's container and expects a dialog fragment tagged "offers" in the
 * entry's child fragment manager. The dialog's whole view tree is flattened to text with collect.
 * The test requires the first product's offer line and rejects any text for another product.
 */
package app.cart;

import static com.dalveno.generic.ui.ProgramStartTest.collect;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.order.OrderProductListGridViewTpDiscountFragmentTest.list;
import static com.dalveno.generic.ui.order.OrderProductListGridViewTpDiscountFragmentTest.open;
import static com.dalveno.generic.ui.order.OrderProductListGridViewTpDiscountFragmentTest.rows;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendRule;

/** A product's campaigns from the order entry's grid (job 11.25). */
@RunWith(RobolectricTestRunner.class)
public class OfferListDialogFragmentTest {
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    @Test
    public void aProductsCampaignBadgeShowsItsOffers() throws Exception {
        Fragment entry = open(backend);
        RecyclerView grid = list(entry);
        // The grid fills asynchronously; idleUntil keeps running the looper until the row count
        // reaches three, and returns false if it never does.
        assertTrue(idleUntil(() -> rows(grid).getChildCount() == 3));
        rows(grid).getChildAt(0).findViewById(R.id.container).performClick(); // Mango Juice 250ml, on offer
        assertTrue(idleUntil(() -> entry.getChildFragmentManager().findFragmentByTag("offers") != null));
        DialogFragment offers = (DialogFragment) entry.getChildFragmentManager().findFragmentByTag("offers");
        // One more idle pass, with a condition that is always true, lets the dialog finish laying
        // out before its text is read.
        idleUntil(() -> true);
        StringBuilder text = new StringBuilder();
        collect(offers.requireDialog().getWindow().getDecorView(), text);
        // The collected text is also the assertion message, so a failure shows everything the
        // dialog displayed.
        assertTrue(text.toString(), text.toString().contains("Order Mango Juice 250ml worth at least Tk 5000 | 5% off Mango Juice 250ml")
                && !text.toString().contains("Orange"));
    }
}
