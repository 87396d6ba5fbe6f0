/*
 * Robolectric tests of the monthly expense claim screen under its two TYPE values. open rewrites
 * the worker seed's claim dates, starts the backend, signs in, starts the screen from home, and
 * returns it. claim builds the expected row text from the same TODAY the seed uses. The
 * pending-menu test filters rows with the search box, approves the filtered rows, clears the
 * search, and rejects the rest. It then checks that each decided claim leaves the list and that
 * the empty message appears.
 */
package com.dalveno.generic.ui.expenseClaim;

import static com.dalveno.generic.ui.ProgramStartTest.collect;
import static com.dalveno.generic.ui.ProgramStartTest.follow;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.payment.PaymentOptionActivityTest.assertRows;
import static com.dalveno.generic.ui.payment.PaymentOptionActivityTest.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import stubs.backend.BackendRule;

/**
 * This month's expense claims as the dashboard menu (MY_EXPENSE_CLAIM, 15.2) and the pending menu
 * (FIELD_FORCE_PENDING_EXPENSE_CLAIM, 15.3) start the screen, the latter's claims approved and
 * rejected at once.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpenseClaimMonthlyActivityTest {
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /**
     * TODAY is computed once when the class loads. The seed dates and the expected row dates both
     * read this one value.
     */
    private static final String TODAY = LocalDate.now().toString();

    /** Signs in against the seed with the claims 1201, 1203, 1204 and 1205 dated today, and 1202 in 2020. */
    private Activity open(String type) throws Exception {
        JsonObject seed = WorkersTest.seed();
        JsonArray claims = seed.getAsJsonObject("data").getAsJsonArray("expenseClaim");
        for (int i = 0; i < claims.size(); i++) {
            // Only the claim at index 1 gets a 2020 date, which places it outside this month.
            // Every other claim gets today. Setting both date and expenseDate keeps every claim's
            // two dates equal.
            String day = i == 1 ? "2020-01-05" : TODAY;
            claims.get(i).getAsJsonObject().addProperty("date", day);
            claims.get(i).getAsJsonObject().addProperty("expenseDate", day);
        }
        backend.start(seed.toString());
        Activity home = signIn();
        home.startActivity(new Intent(home, ExpenseClaimMonthlyActivity.class).putExtra("TYPE", type));
        // The screen returned is the activity started from home with the given TYPE.
        return follow(home);
    }

    private static String claim(String user, String voucher, String status, String amount) {
        return user + " | Market: Dhanmondi | Date: " + TODAY + " | Voucher code: " + voucher + " | Status: " + status + " | " + amount;
    }

    @Test
    public void theDashboardMenuListsMyClaimsOfThisMonth() throws Exception {
        Activity screen = open("MY_EXPENSE_CLAIM");
        assertEquals("Expense claims", screen.getTitle().toString());
        // The dashboard menu shows a single row, from the current user's own claims of this month.
        assertRows(screen, claim("Demo User", "EC-1201", "PENDING", "1,250.50"));
    }

    @Test
    public void thePendingMenuDecidesTheOthersPendingClaimsThatTheSearchLeavesShown() throws Exception {
        Activity screen = open("FIELD_FORCE_PENDING_EXPENSE_CLAIM");
        assertEquals("Expense claims to approve", screen.getTitle().toString());
        assertRows(screen, claim("Rahim Uddin", "EC-1203", "PENDING", "900.00"), claim("Karim Ali", "EC-1204", "PENDING", "640.00"));
        // The lower-case search text still matches a capitalised name. The filter leaves one of
        // the two pending rows.
        search(screen).setText("karim");
        assertRows(screen, claim("Karim Ali", "EC-1204", "PENDING", "640.00"));

        // Approve-all must act only on the row the search leaves shown. The list empties under the
        // search, but after the search is cleared the other claim is still pending.
        assertTrue(shadowOf(screen).clickMenuItem(ExpenseClaimMonthlyActivity.MENU_APPROVE_ALL));
        assertTrue(idleUntil(() -> "Approved".equals(ShadowToast.getTextOfLatestToast())));
        assertRows(screen);
        search(screen).setText("");
        assertRows(screen, claim("Rahim Uddin", "EC-1203", "PENDING", "900.00"));

        // With the search cleared, reject-all takes the one remaining claim, leaving no rows.
        assertTrue(shadowOf(screen).clickMenuItem(ExpenseClaimMonthlyActivity.MENU_REJECT_ALL));
        assertTrue(idleUntil(() -> "Rejected".equals(ShadowToast.getTextOfLatestToast())));
        assertRows(screen);
        StringBuilder shown = new StringBuilder();
        // collect gathers the text of the whole window, so the empty-list message is found
        // wherever it sits.
        collect(screen.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.toString().contains("No expense claims this month."));
    }
}
