/*
 * Drives the team members list inside the signed-in home screen against the stub backend held by
 * the BackendRule field. One test runs with the backend serving its seed, and one runs after the
 * server is stopped. Both navigate the home screen's nav host to the list destination. They then
 * read children of the shown fragment's root by position: child 1 is the list and child 0 is the
 * empty-state text.
 */
package com.dalveno.generic.ui.team;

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

/** The team members list (job 4.11), opened from home as the pending menu's "team_menu_member" opens it. */
@RunWith(RobolectricTestRunner.class)
public class FieldForceListFragmentTest {
    /**
     * A fresh rule per test, so stopping the server in one test does not affect the other.
     */
    @Rule
    public final BackendRule backend = BackendRule.program();

    @Test
    public void listsTheSubordinates() throws Exception {
        Activity home = signIn();
        Navigation.findNavController(home, R.id.my_nav_host_fragment).navigate(R.id.dest_field_force_list);
        idleUntil(() -> true);
        // The adapter may still be empty at this point, so the count is waited for on the next
        // line rather than read straight away.
        ListView list = (ListView) ((ViewGroup) shown(home).getView()).getChildAt(1);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 2)); // the seed's two users under demo, not demo
        // Row 0 is built through the adapter with no recycled view, so the row can be read without
        // a layout pass.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Rahim Uddin", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("U-002, Sales Representative", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
    }

    @Test
    public void saysSoWhenTheMembersCannotBeLoaded() throws Exception {
        Activity home = signIn();
        // The server is stopped after sign-in, so sign-in still reaches the backend but the list's
        // request does not.
        backend.server.stop();
        Navigation.findNavController(home, R.id.my_nav_host_fragment).navigate(R.id.dest_field_force_list);
        idleUntil(() -> true);
        TextView empty = (TextView) ((ViewGroup) shown(home).getView()).getChildAt(0);
        assertTrue(idleUntil(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals(home.getString(R.string.field_force_list_empty), empty.getText().toString());
    }
}
