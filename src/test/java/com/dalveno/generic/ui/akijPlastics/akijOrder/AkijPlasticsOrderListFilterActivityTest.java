/*
 * Robolectric tests of the order list filter screen started the way a list screen starts it, with
 * current filter values as intent extras. They check which sections show, how picks made in other
 * list screens fill them, and what comes back in the result intent. pick() clicks an add button,
 * takes the intent the filter started for a result and builds that picker from it. It lets the
 * caller choose, then hands the picker's result code and intent back, so the filter sees an
 * ordinary activity result. The rule is not built with later(), so no test here starts the backend
 * itself.
 */
package com.dalveno.generic.ui.akijPlastics.akijOrder;

import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.engagement.EngagementListActivityTest.apply;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.list;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.ui.customer.CustomerListActivity;
import com.dalveno.generic.ui.dealer.DealerListActivity;
import com.dalveno.generic.ui.market.MarketActivity;
import com.dalveno.generic.ui.market.MarketActivityTest;

import java.util.Calendar;
import java.util.function.Consumer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.databinding.DateRangeFilter;
import stubs.backend.BackendRule;

/** The order list filter (11.9) as a list screen starts it for a result: its extras in, the chosen filter back. */
@RunWith(RobolectricTestRunner.class)
public class AkijPlasticsOrderListFilterActivityTest {
    @Rule
    public final BackendRule backend = BackendRule.program();

    /**
     * setClass overwrites the intent's component, so callers pass an Intent carrying only extras;
     * setup() brings the activity to resumed before views are read.
     */
    private static Activity open(Intent ask) {
        return Robolectric.buildActivity(AkijPlasticsOrderListFilterActivity.class,
                ask.setClass(RuntimeEnvironment.getApplication(), AkijPlasticsOrderListFilterActivity.class)).setup().get();
    }

    /** Taps the add button, picks in the picker it starts and hands the picker's result back. */
    public static void pick(Activity filter, int add, Class<? extends Activity> pickerClass, Consumer<Activity> choose) {
        // getNextStartedActivityForResult consumes the request, so each pick call reads the one
        // its own click started.
        filter.findViewById(add).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(filter).getNextStartedActivityForResult();
        // Fails early if the add button starts a screen other than the expected picker.
        assertEquals(pickerClass.getName(), asked.intent.getComponent().getClassName());
        // The picker is built from the very intent the filter sent, so it gets the filter's
        // extras.
        Activity picker = Robolectric.buildActivity(pickerClass, asked.intent).setup().get();
        choose.accept(picker);
        // receiveResult matches the request by its intent, so the filter gets back the request
        // code it used; if choose sets no result, the code is the activity default,
        // RESULT_CANCELED.
        shadowOf(filter).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Waits for the list picker's rows and taps the one at the position. */
    public static void row(Activity picker, int position) {
        try {
            // The wait's boolean is not checked; if rows never arrive, the failure shows up at the
            // click below.
            idleUntil(() -> rows(picker).size() > position);
        } catch (InterruptedException e) {
            // The checked exception is wrapped so row() can run inside a Consumer, which cannot
            // throw it.
            throw new AssertionError(e);
        }
        // getChildAt counts laid-out child views, so the position must be one the list has drawn,
        // not just one the adapter holds.
        list(picker.getWindow().getDecorView()).getChildAt(position).performClick();
    }

    private static String text(Activity filter, int id) {
        return ((TextView) filter.findViewById(id)).getText().toString();
    }

    /**
     * Returns View.VISIBLE, INVISIBLE or GONE as an int, compared directly with those constants.
     */
    private static int shown(Activity filter, int id) {
        return filter.findViewById(id).getVisibility();
    }

    @Test
    public void aDealerOrderListGetsThePickedFilterBack() throws Exception {
        // Signing in and saving markets come before the filter opens, since the pickers below list
        // dealers, customers and markets.
        signIn();
        MarketActivityTest.saveMarkets();
        // A secondary list (IS_PRIMARY false) for dealer orders, with approve status and payment
        // type preset by their upper-case codes.
        Activity filter = open(new Intent().putExtra("IS_PRIMARY", false).putExtra("FOR_DEALER_ORDER", true)
                .putExtra("FILTER_APPROVE_STATUS", "PENDING").putExtra("FILTER_PAYMENT_TYPE", "CREDIT"));
        // Spinners show labels, so the codes PENDING and CREDIT appear as Pending and Credit.
        assertEquals("Pending", ((Spinner) filter.findViewById(R.id.spinner_approve_status)).getSelectedItem());
        assertEquals("Credit", ((Spinner) filter.findViewById(R.id.spinner_payment_type)).getSelectedItem());
        assertEquals(View.GONE, shown(filter, R.id.ll_distributor)); // a dealer order of a secondary list
        assertEquals(View.VISIBLE, shown(filter, R.id.ll_customer));
        assertEquals(View.VISIBLE, shown(filter, R.id.ll_dealer));

        ((Spinner) filter.findViewById(R.id.spinner_order_type)).setSelection(2);
        // Position 2 of the order type spinner, set just above, comes back as RETURN_ORDER; dealer
        // row 1 and customer row 0 come back as ids 502 and 201.
        pick(filter, R.id.iv_dealer_add, DealerListActivity.class, picker -> row(picker, 1));
        pick(filter, R.id.iv_customer_add, CustomerListActivity.class, picker -> row(picker, 0));
        // showMarket makes the territory's row visible and returns its position, which also serves
        // as the click id.
        pick(filter, R.id.iv_market_add, MarketActivity.class, picker -> {
            View root = picker.getWindow().getDecorView();
            try {
                int territory = MarketActivityTest.showMarket(root, "Territory", "Dhanmondi");
                MarketActivityTest.findList(root).performItemClick(null, territory, territory);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("Mirpur Enterprise", text(filter, R.id.tv_dealer));
        // Once a dealer is picked its add button hides and a remove button takes its place.
        assertEquals(View.GONE, shown(filter, R.id.iv_dealer_add));
        assertEquals(View.VISIBLE, shown(filter, R.id.iv_dealer_remove));
        assertEquals("Rahim Store", text(filter, R.id.tv_customer));
        assertEquals("Dhanmondi", text(filter, R.id.tv_market));
        // Only year, month and day are set, so both calendars keep the current time of day; the
        // exact-instant checks below show the filter returns them unchanged.
        Calendar from = Calendar.getInstance(), to = Calendar.getInstance();
        from.set(2026, Calendar.DECEMBER, 1);
        to.set(2026, Calendar.DECEMBER, 31);
        ((AkijPlasticsOrderListFilterActivity) filter).onDateRangeChanged(from, to);
        // The date range is fed through onDateRangeChanged directly rather than a date dialog;
        // apply() then presses the filter's apply action.
        apply(filter);

        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        Intent result = shadowOf(filter).getResultIntent();
        // The order type comes back both as its own extra and inside the DateRangeFilter.
        assertEquals("RETURN_ORDER", result.getStringExtra("FILTER_ORDER_TYPE"));
        DateRangeFilter chosen = (DateRangeFilter) result.getSerializableExtra("FILTER_ORDER_LIST");
        assertEquals("PENDING", chosen.getApproveFilter());
        assertEquals("RETURN_ORDER", chosen.getOrderType());
        assertEquals("CREDIT", chosen.getPaymentType());
        // Ids are boxed Longs, cast to long so assertEquals compares numbers.
        assertEquals(502L, (long) chosen.getDealer().getId());
        assertEquals(201L, (long) chosen.getCustomer().getId());
        assertEquals(11L, (long) chosen.getMarket().getId());
        assertEquals(from.getTime(), chosen.getFromDate().getTime());
        assertEquals(to.getTime(), chosen.getToDate().getTime());
    }

    /** Reopened with a primary list's earlier result: its pick shows, a removed one comes back empty, an unknown type is All. */
    @Test
    public void aRemovedPickIsClearedInTheResult() {
        // A distributor passed as a serializable extra, as an earlier result would carry it.
        DistributorDTO distributor = new DistributorDTO();
        distributor.setId(301L);
        distributor.setName("Dhaka Distribution House");
        // With TYPE 3 and no IS_PRIMARY extra, the assertions show the summary title and the
        // distributor section alone.
        Activity filter = open(new Intent().putExtra("TYPE", 3).putExtra("FILTER_DISTRIBUTOR", distributor)
                .putExtra("FILTER_ORDER_TYPE", "NO_SUCH_TYPE"));
        assertEquals(filter.getString(R.string.title_order_summary_filter), filter.getTitle().toString());
        assertEquals(View.VISIBLE, shown(filter, R.id.ll_distributor));
        assertEquals(View.GONE, shown(filter, R.id.ll_customer));
        assertEquals(View.GONE, shown(filter, R.id.ll_dealer));
        assertEquals("Dhaka Distribution House", text(filter, R.id.tv_distributor));
        // An order type code the spinner does not know falls back to All.
        assertEquals("All", ((Spinner) filter.findViewById(R.id.spinner_order_type)).getSelectedItem());

        // Removing resets the label to the placeholder string and brings the add button back.
        filter.findViewById(R.id.iv_distributor_remove).performClick();
        assertEquals(filter.getString(R.string.dummy_string), text(filter, R.id.tv_distributor));
        assertEquals(View.VISIBLE, shown(filter, R.id.iv_distributor_add));
        apply(filter);
        Intent result = shadowOf(filter).getResultIntent();
        // The removed distributor is null both as its own extra and inside the DateRangeFilter,
        // not left at the value passed in.
        assertNull(result.getSerializableExtra("FILTER_DISTRIBUTOR"));
        DateRangeFilter chosen = (DateRangeFilter) result.getSerializableExtra("FILTER_ORDER_LIST");
        assertNull(chosen.getDistributor());
        // Spinners left untouched come back as the ALL code.
        assertEquals("ALL", chosen.getOrderType());
        assertEquals("ALL", chosen.getApproveFilter());
    }
}
