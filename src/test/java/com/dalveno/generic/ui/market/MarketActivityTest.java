/*
 * Tests the market picker screen on its own. It saves two markets into the local database the way
 * the sync does: a territory first, then a region. It then waits until both show in the screen's
 * list, and taps the territory. It checks that the list is ordered by level rather than by save
 * order, and that the tapped market comes back as the screen's OK result. saveMarkets, showMarket
 * and findList are public static so that other tests can reuse them.
 */
package com.dalveno.generic.ui.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.repository.JalmeRelRepository;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.microservice.SyncJalmeRelDto;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The market picker on its own screen: the markets by level, and the tapped one handed back. */
@RunWith(RobolectricTestRunner.class)
public class MarketActivityTest {

    /** A territory and its region, saved as the sync saves reachable markets (territory first). */
    public static void saveMarkets() {
        // The JSON uses unquoted keys and values, which Gson's reader accepts here. The territory
        // (levelRank 3) is deliberately listed before the region (levelRank 1).
        List<SyncJalmeRelDto> markets = new Gson().fromJson("[{id: 11, name: Dhanmondi, solnoTo: {name: Territory, levelRank: 3}},"
                + "{id: 1, name: Dhaka, solnoTo: {name: Region, levelRank: 1}}]", new TypeToken<List<SyncJalmeRelDto>>() { }.getType());
        JalmeRelRepository.getInstance(DalveNoApplication.getInstance().getDatabase()).syncMarkets(markets);
    }

    /** Runs the main looper until a market picker under root shows the given market; its position. */
    public static int showMarket(View root, String level, String name) throws InterruptedException {
        // Up to 500 rounds of idling the main looper plus 10 ms of sleep, about five seconds in
        // all, before failing.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = findList(root);
            // The list or its adapter may not exist yet while the screen loads, so both are
            // null-checked each round.
            for (int p = 0; list != null && list.getAdapter() != null && p < list.getAdapter().getCount(); p++) {
                String label = String.valueOf(list.getAdapter().getItem(p));
                // A label matches when its text holds both the level and the name; the first such
                // position is returned.
                if (label.contains(level) && label.contains(name)) return p;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("market not shown: " + name);
    }

    /**
     * Searches depth first, root included, and returns the first ListView met; null when none is
     * found.
     */
    public static ListView findList(View view) {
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
        View root = activity.getWindow().getDecorView();
        int territory = showMarket(root, "Territory", "Dhanmondi");
        // The region is shown above the territory although it was saved second: ordered by level
        // rank, 1 before 3.
        assertTrue(territory > showMarket(root, "Region", "Dhaka")); // by level, not as saved
        // The tap alone must finish the screen; no confirm step follows.
        findList(root).performItemClick(null, territory, territory);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries the whole market, with its level, under MARKET_DETAILS_KEY.
        MarketDTO picked = (MarketDTO) shadowOf(activity).getResultIntent().getSerializableExtra("MARKET_DETAILS_KEY");
        assertEquals(Long.valueOf(11), picked.getId());
        assertEquals("Territory", picked.getSolnoTo().getSolnoToName());
    }
}
