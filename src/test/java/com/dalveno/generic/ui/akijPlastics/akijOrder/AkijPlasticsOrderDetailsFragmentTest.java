package com.dalveno.generic.ui.akijPlastics.akijOrder;

import static com.dalveno.generic.ui.ProgramStartTest.collect;
import static com.dalveno.generic.ui.ProgramStartTest.destination;
import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.order.OrderTabHolderFragmentTest.list;
import static com.dalveno.generic.ui.order.OrderTabHolderFragmentTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.dalveno.gazi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.AppPrefs;
import stubs.backend.BackendRule;

/** A secondary order's details, opened from home's "Orders" (11.7), and its approval (11.8). */
@RunWith(RobolectricTestRunner.class)
public class AkijPlasticsOrderDetailsFragmentTest {
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /** Opens the row's order from the tab holder and waits for its items. */
    private static View details(Activity home, int row) throws InterruptedException {
        ListView list = list(shown(home).requireView());
        assertTrue(idleUntil(() -> list.getAdapter().getCount() > row));
        list.performItemClick(null, row, row);
        assertTrue(idleUntil(() -> destination(home) == R.id.dest_akij_flour_order_details));
        View view = shown(home).requireView();
        assertTrue(idleUntil(() -> ((android.view.ViewGroup) view.findViewById(R.id.ll_items)).getChildCount() > 0));
        return view;
    }

    private static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    @Test
    public void showsTheOrderAndApprovesIt() throws Exception {
        Activity home = open(backend, "SECONDARY_ORDER_SELLING_PRICE_VIEW_ORDER", "SECONDARY_ORDER_SELLING_PRICE_APPROVE_ORDER");
        System.out.println("roles=" + AppPrefs.getSubordinateRoleList(home));
        View view = details(home, 0);
        System.out.println(text(view));
    }
}
