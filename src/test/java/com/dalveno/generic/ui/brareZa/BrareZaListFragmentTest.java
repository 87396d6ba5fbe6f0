/*
 * Navigates from home to the project-demand list with no arguments and waits until it shows a
 * single row. It checks the row's two texts, then clicks the row and confirms the manage
 * destination opens with that site's line loaded. The opened screen is read through
 * BrareZaManageFragmentTest.lines.
 */
package com.dalveno.generic.ui.brareZa;

import static com.dalveno.generic.ui.ProgramStartTest.destination;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.dalveno.gazi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendRule;

/** The project demands report as the report menu opens it (dest_project_demand_list, no arguments). */
@RunWith(RobolectricTestRunner.class)
public class BrareZaListFragmentTest {
    /**
     * The rule is not built with later() and no test calls start, so the single row comes from the
     * data the rule serves by default.
     */
    @Rule
    public final BackendRule backend = BackendRule.program();

    @Test
    public void rowOpensThatSitesDemand() throws Exception {
        Activity home = signIn();
        Navigation.findNavController(home, R.id.my_nav_host_fragment).navigate(R.id.dest_project_demand_list);
        // The condition is already true, so this call is made only to let queued work run before
        // the fragment's view is read.
        idleUntil(() -> true);
        // The list is child 1 of the fragment's root view, so changing that layout's child order
        // breaks this cast.
        ListView list = (ListView) ((ViewGroup) shown(home).getView()).getChildAt(1);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 1));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Gulshan Tower", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        // The expected subtitle is built from the project_demand_list_item resource with the date
        // and "demo", so the test follows the resource's format.
        assertEquals(home.getString(R.string.project_demand_list_item, "2026-12-28", "demo"),
                ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

        list.performItemClick(row, 0, 0);
        idleUntil(() -> true);
        assertEquals(R.id.dest_project_demand_manage, destination(home));
        // The manage screen's container holds a title view before the lines, so one loaded line
        // gives two children.
        assertTrue(idleUntil(() -> BrareZaManageFragmentTest.lines(home).getChildCount() == 2)); // its line loaded
    }
}
