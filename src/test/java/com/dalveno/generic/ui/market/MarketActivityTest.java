package com.dalveno.generic.ui.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.model2.FilterItem;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.MarketDTO;

import java.util.Arrays;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The market picker on its own screen: the markets by level, and the tapped one handed back. */
@RunWith(RobolectricTestRunner.class)
public class MarketActivityTest {

    private static FilterItem market(long id, String name, int rank, String level) {
        FilterItem item = new FilterItem();
        item.setId(id);
        item.setName(name);
        item.setRank(rank);
        item.setSolnoToName(level);
        return item;
    }

    /** A territory and its region in the markets table, as a sync leaves them (territory first). */
    public static void saveMarkets() throws Exception {
        Executors.newSingleThreadExecutor().submit(() -> DalveNoApplication.getInstance().getDatabase().jalmeRelDao()
                .insertAll(Arrays.asList(market(11, "Dhanmondi", 3, "Territory"), market(1, "Dhaka", 1, "Region")))).get();
    }

    /** Runs the main looper until a market picker under root shows its markets. */
    public static ListView marketList(View root) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = findList(root);
            if (list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0) return list;
            Thread.sleep(10);
        }
        throw new AssertionError("no markets shown");
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void tappedMarketComesBack() throws Exception {
        saveMarkets();
        MarketActivity activity = Robolectric.buildActivity(MarketActivity.class).setup().get();
        ListView list = marketList(activity.getWindow().getDecorView());
        assertTrue(String.valueOf(list.getAdapter().getItem(0)).contains("Dhaka"));
        list.performItemClick(null, 1, 1);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        MarketDTO picked = (MarketDTO) shadowOf(activity).getResultIntent().getSerializableExtra("MARKET_DETAILS_KEY");
        assertEquals(Long.valueOf(11), picked.getId());
        assertEquals("Territory", picked.getSolnoTo().getSolnoToName());
    }
}
