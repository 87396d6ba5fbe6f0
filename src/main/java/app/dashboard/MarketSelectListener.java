package app.dashboard;

import app.model2.FilterItem;

import app.market.MarketFragment;

/**
 * Forwards market selections from the embedded MarketFragment into the filter sheet that owns it.
 */
public final class MarketSelectListener implements MarketFragment.Listener {
    public final FilterDialogFragment fragment;

    /**
     * @param fragment filter bottom sheet
     */
    public MarketSelectListener(FilterDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Callback when a market is selected
     * @param market selected market
     */
    @Override
    public void onMarketSelected(FilterItem market) {
        fragment.selectMarket(market);
    }
}
