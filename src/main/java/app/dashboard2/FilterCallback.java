package app.dashboard2;

import app.market.MarketFragment;
import app.market.MarketFragmentUtils;
import app.model2.FilterItem;

/** A class used as a delegate to handle callbacks from {@link MarketFragment} */
public final class FilterCallback implements MarketFragment.Listener {
    /** An instance of the "owner" */
    public final FilterBottomSheet owner;

    /**
     * Holds the sheet that receives market selections.
     */
    public FilterCallback(FilterBottomSheet owner) {
        this.owner = owner;
    }

    /** A method called when a filter item is selected */
    @Override
    public final void onMarketSelected(final FilterItem filterItem) {
        // Passes the selection to the owner's pending state, not straight to the dashboard.
        FilterBottomSheet.updateFilter(this.owner, filterItem);
    }

    @Override
    public void onMarketSelected(final FilterItem filterItem, final boolean b) {
        // Toggles are handled by MarketFragmentUtils and never reach the owner.
        MarketFragmentUtils.onMarketSelected(this, filterItem, b);
    }
}
