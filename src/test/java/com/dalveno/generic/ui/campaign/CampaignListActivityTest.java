/*
 * Opens home's Campaigns quick action and checks the screen that opens: its type, the IS_PRIMARY
 * extra, its title, three rows from the rule's default data, and a campaign condition text among
 * the collected window text.
 */
package com.dalveno.generic.ui.campaign;

import static com.dalveno.generic.ui.ProgramStartTest.collect;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.quickAction;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalveno.gazi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendRule;

/** Home's "Campaigns" quick action (6.16): the running campaigns, each with its product and condition. */
@RunWith(RobolectricTestRunner.class)
public class CampaignListActivityTest {
    @Rule
    public final BackendRule backend = BackendRule.program();

    @Test
    public void quickActionOpensTheCustomerCampaigns() throws Exception {
        Activity home = signIn();
        Activity screen = quickAction(home, home.getString(R.string.more_menu_campaign));
        assertTrue(screen instanceof CampaignListActivity);
        // The default passed is true, so this passes only if the extra is present and set to
        // false.
        assertFalse(screen.getIntent().getBooleanExtra("IS_PRIMARY", true));
        assertEquals("Campaigns", screen.getTitle().toString());
        // The screen loads asynchronously, so the test polls until exactly three rows appear.
        assertTrue(idleUntil(() -> rows(screen).size() == 3));
        StringBuilder text = new StringBuilder();
        collect(screen.getWindow().getDecorView(), text);
        // The collected text is used as the failure message, so a mismatch prints everything the
        // screen showed.
        assertTrue(text.toString(), text.toString().contains("Order at least 12 of Orange Juice 1L"));
    }
}
