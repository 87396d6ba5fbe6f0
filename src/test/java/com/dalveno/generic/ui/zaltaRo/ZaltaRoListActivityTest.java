package com.dalveno.generic.ui.zaltaRo;

import static com.dalveno.generic.ui.ProgramStartTest.follow;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendRule;

/** Home -> the pending menu's tour plan: the subordinates' pending plans approved and rejected (job 5.7). */
@RunWith(RobolectricTestRunner.class)
public class ZaltaRoListActivityTest {
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    private static void decide(ListView plans, int position, int button) {
        plans.performItemClick(null, position, position);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    @Test
    public void approvesOnePlanAndRejectsTheOther() throws Exception {
        backend.start(ZaltaRoManageActivityTest.seed());
        Activity home = signIn();
        home.startActivity(new Intent(home, ZaltaRoListActivity.class));
        Activity screen = follow(home);
        ListView list = (ListView) ((android.view.ViewGroup) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 2));
        assertEquals("Rahim Uddin · 2026-12-21 · Dhanmondi", list.getAdapter().getItem(0));
        assertEquals("Karim Ali · 2026-12-22 · Dhaka", list.getAdapter().getItem(1));

        // Each decision leaves the plan off the pending list, whichever it was.
        decide(list, 0, DialogInterface.BUTTON_POSITIVE);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 1));
        assertEquals("Karim Ali · 2026-12-22 · Dhaka", list.getAdapter().getItem(0));
        decide(list, 0, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 0));
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
    }
}
