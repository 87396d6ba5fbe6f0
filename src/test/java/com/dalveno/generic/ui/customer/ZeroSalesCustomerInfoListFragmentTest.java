package com.dalveno.generic.ui.customer;

import static com.dalveno.generic.ui.ProgramStartTest.collect;
import static com.dalveno.generic.ui.ProgramStartTest.destination;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendRule;

/** The zero-invoiced retailers screen from home's quick action: counts per market, and its filter's list. */
@RunWith(RobolectricTestRunner.class)
public class ZeroSalesCustomerInfoListFragmentTest {
    @Rule
    public final BackendRule backend = BackendRule.program();

    /** Signs in and taps the quick action; the screen it opens. */
    private static View open(Activity home) throws InterruptedException {
        RecyclerView quickActions = home.findViewById(R.id.quick_action_recycler);
        String title = home.getString(R.string.navigation_zero_invoiced_customer_list);
        assertTrue(idleUntil(() -> quickActions.getAdapter() != null && quickActions.getAdapter().getItemCount() > 0));
        quickActions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        quickActions.layout(0, 0, 1080, 4000);
        for (int i = 0; i < quickActions.getAdapter().getItemCount(); i++) {
            StringBuilder text = new StringBuilder();
            View item = quickActions.findViewHolderForAdapterPosition(i).itemView;
            collect(item, text);
            if (text.toString().contains(title)) item.performClick();
        }
        idleUntil(() -> true);
        assertEquals(R.id.dest_zero_sales_customer_info_list, destination(home));
        return shown(home).getView();
    }

    static String rows(View screen, int list) {
        ListView view = screen.findViewById(list);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < view.getAdapter().getCount(); i++) text.append(view.getAdapter().getItem(i)).append('\n');
        return text.toString();
    }

    @Test
    public void quickActionCountsEachMarketsRetailersWithoutAnInvoiceToday() throws Exception {
        View screen = open(signIn());
        // no invoice is dated today: all three Dhanmondi retailers
        assertTrue(idleUntil(() -> rows(screen, R.id.market_count_list).equals("Dhanmondi: 3 retailers with no invoice\n")));
    }
}
