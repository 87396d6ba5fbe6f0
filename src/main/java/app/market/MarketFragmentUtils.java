package app.market;

import app.model2.FilterItem;

/** The market picker's default answers, for listeners that take no part in them. */
public final class MarketFragmentUtils {

    private MarketFragmentUtils() {
    }

    /** A market checked or unchecked: the default leaves it to the single selection. */
    public static void onMarketSelected(MarketFragment.Listener listener, FilterItem market, boolean selected) {
    }
}
