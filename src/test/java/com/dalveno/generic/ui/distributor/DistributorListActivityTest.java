/*
 * Checks the distributor picker that the zero-invoice filter sheet starts for a result. The test
 * adds a second distributor to WorkersTest's seed and starts the backend with it. It then builds
 * DistributorListActivity from the exact intent the sheet started. The unsearched order, a row's
 * code label and how searches re-rank the list are all asserted. Finally, tapping a row must
 * finish the picker with that distributor in its result. The names and search helpers read the
 * adapter's items and drive the toolbar's SearchView that the assertions depend on.
 */
package com.dalveno.generic.ui.distributor;

import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.ui.customer.ZeroSalesCustomerInfoListFragmentTest;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendRule;

/** The distributor picker as the zero-invoice filter opens it: searched by name and code, the best match first. */
@RunWith(RobolectricTestRunner.class)
public class DistributorListActivityTest {
    /**
     * The rule's backend is not started for the test; the test starts it itself through
     * backend.start, after editing the seed.
     */
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /**
     * Reads the items through getItemAtPosition, so it sees the adapter's data in order whether or
     * not rows are laid out; any item that is not a DistributorDTO fails the cast.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) names.add(((DistributorDTO) list.getItemAtPosition(i)).getName());
        return names;
    }

    private static void search(Activity picker, String query, String... expected) throws InterruptedException {
        // The toolbar is taken as child 0 of the list frame's parent, so this depends on that
        // layout order; if another view came first, the Toolbar cast would throw.
        Menu menu = ((Toolbar) ((ViewGroup) picker.findViewById(R.id.simple_list_frame).getParent()).getChildAt(0)).getMenu();
        // The search item is looked up only once the menu has it, so a query is never set on a
        // missing item.
        assertTrue(idleUntil(() -> menu.findItem(R.id.action_search) != null));
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery(query, false);
        ListView list = picker.findViewById(android.R.id.list);
        // Waits until the names equal the expected ones in the same order; with no expected names
        // this means an empty list.
        assertTrue(idleUntil(() -> names(list).equals(List.of(expected))));
    }

    @Test
    public void searchRanksByNameAndCodeAndHandsThePickBack() throws Exception {
        // deepCopy gives the added distributor all of the first entry's fields without aliasing
        // it, so changing id, name and code on the copy leaves the seed's own distributor as it
        // was.
        JsonObject seed = WorkersTest.seed();
        JsonArray distributors = seed.getAsJsonObject("data").getAsJsonArray("distributor");
        JsonObject other = distributors.get(0).getAsJsonObject().deepCopy();
        other.addProperty("id", 302);
        other.addProperty("name", "Dhaka Traders");
        other.addProperty("code", "D-302");
        distributors.add(other);
        backend.start(seed.toString());
        Activity home = signIn();
        // A one-element array lets the lambda hand the built picker back, since a lambda can only
        // capture effectively final locals.
        Activity[] picker = new Activity[1];
        ZeroSalesCustomerInfoListFragmentTest.filter(ZeroSalesCustomerInfoListFragmentTest.open(home), sheet -> {
            sheet.findViewById(R.id.distributor_button).performClick();
            // The started-for-result intent recorded on home is used to build the picker, so it
            // gets the same extras the filter sheet sent.
            Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
            picker[0] = Robolectric.buildActivity(DistributorListActivity.class, asked).setup().get();
        });
        ListView list = picker[0].findViewById(android.R.id.list);
        // Before any search both distributors show, the seed's own first and the added one second.
        assertEquals(List.of("Dhaka Distribution House", "Dhaka Traders"), names(list));
        // getView at position 1 with no view to reuse inflates Dhaka Traders' row, whose code
        // label reads "Code: D-302".
        TextView code = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_distributor_code);
        assertEquals("Code: D-302", code.getText().toString());
        search(picker[0], "traders dhaka", "Dhaka Traders", "Dhaka Distribution House"); // 302 matches both words, 301 one
        // A code query narrows the list to the one distributor it matches; Dhaka Traders, with
        // code D-302, drops out.
        search(picker[0], "d-301", "Dhaka Distribution House");
        // An empty query restores the full list in its unsearched order.
        search(picker[0], "", "Dhaka Distribution House", "Dhaka Traders");
        // Searching again after the reset shows the ranking is repeatable and leaves Dhaka Traders
        // at position 0 for the tap below.
        search(picker[0], "traders dhaka", "Dhaka Traders", "Dhaka Distribution House");
        // Position 0 is the top-ranked match, id 302, not the first row of the unsearched list.
        list.performItemClick(null, 0, 0);
        assertTrue(picker[0].isFinishing());
        Intent handed = shadowOf(picker[0]).getResultIntent();
        // The picked distributor comes back as a serializable DistributorDTO under
        // DISTRIBUTOR_DETAILS_KEY.
        assertEquals(302L, (long) ((DistributorDTO) handed.getSerializableExtra("DISTRIBUTOR_DETAILS_KEY")).getId());
    }
}
