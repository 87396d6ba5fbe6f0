/*
 * Exercises the training list and training details screens inside the signed-in home screen,
 * against the BackendRule stub. One test opens the list with a TYPE argument, checks the first
 * row's title and bold style, and clicks the row to reach the details. Another opens the details
 * directly for an id the seed has no training for. The last leaves the details before the reply
 * arrives and checks that no error dialog appears. Views are found by child position in the shown
 * fragment's root.
 */
package com.dalveno.generic.ui.training;

import static com.dalveno.generic.ui.ProgramStartTest.destination;
import static com.dalveno.generic.ui.ProgramStartTest.collect;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.dalveno.gazi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendRule;

/** The training list as the home screen's navigation opens it, and a training's details. */
@RunWith(RobolectricTestRunner.class)
public class TrainingListFragmentTest {
    @Rule
    public final BackendRule backend = BackendRule.program();

    /**
     * In the details screen, child 0 carries the training's title or the unavailable message.
     */
    private static TextView titleOf(Activity home) {
        return (TextView) ((ViewGroup) shown(home).getView()).getChildAt(0);
    }

    @Test
    public void rowOpensTheTrainingDetails() throws Exception {
        Activity home = signIn();
        Bundle args = new Bundle();
        args.putInt("TYPE", 3); // as the dashboard menu names it: the user's own trainings
        Navigation.findNavController(home, R.id.my_nav_host_fragment).navigate(R.id.dest_training_list, args);
        idleUntil(() -> true);
        ListView list = (ListView) ((ViewGroup) shown(home).getView()).getChildAt(1);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 2));
        // The row view itself is cast to TextView, so each row of this adapter is expected to be
        // one text view.
        TextView first = (TextView) list.getAdapter().getView(0, null, list);
        assertEquals("Merchandising basics", first.getText().toString());
        assertEquals(Typeface.BOLD, first.getTypeface().getStyle()); // not seen yet
        // Runs the list's item listener for position 0 as a tap would; the view argument is null
        // and the id is 0.
        list.performItemClick(null, 0, 0);
        idleUntil(() -> true);
        assertEquals(R.id.dest_training_details, destination(home));
        assertTrue(idleUntil(() -> "Merchandising basics".equals(titleOf(home).getText().toString())));
        // Child 1 of the details root is expected to include the training's date as seeded.
        assertTrue(((TextView) ((ViewGroup) shown(home).getView()).getChildAt(1)).getText().toString().contains("2099-12-31"));
    }

    @Test
    public void unknownTrainingSaysItCouldNotBeLoaded() throws Exception {
        Activity home = signIn();
        Bundle args = new Bundle();
        // An id the seeded backend has no training for, so the title should become the unavailable
        // text.
        args.putLong("TRAINING_ID", 999L);
        NavController nav = Navigation.findNavController(home, R.id.my_nav_host_fragment);
        nav.navigate(R.id.dest_training_details, args);
        assertTrue(idleUntil(() -> home.getString(R.string.training_details_unavailable)
                .equals(titleOf(home).getText().toString())));
    }

    /** Back from a training's details before they arrive: the late reply is dropped, with no error over the list. */
    @Test
    public void leavingBeforeTheDetailsArriveIsQuiet() throws Exception {
        Activity home = signIn();
        Bundle args = new Bundle();
        args.putLong("TRAINING_ID", 601L);
        NavController nav = Navigation.findNavController(home, R.id.my_nav_host_fragment);
        androidx.fragment.app.FragmentManager screens = shown(home).getParentFragmentManager();
        nav.navigate(R.id.dest_training_details, args);
        // Running the transactions at once attaches the details fragment, so its request goes out
        // before the fragment is popped again.
        screens.executePendingTransactions(); // the details ask for the training
        assertTrue(shown(home) instanceof TrainingDetailsFragment);
        nav.popBackStack();
        screens.executePendingTransactions();
        // A fixed 500 ms wall-clock deadline gives the pending reply time to come back after the
        // details are gone.
        long until = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > until); // the reply arrives meanwhile
        // Every dialog shown so far is scanned for the error title. An error raised by the late
        // reply fails the test, with the dialog's text as the failure message.
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            StringBuilder text = new StringBuilder();
            collect(shown.getWindow().getDecorView(), text);
            assertFalse(text.toString(), text.toString().contains(home.getString(R.string.dialog_title_error)));
        }
    }
}
