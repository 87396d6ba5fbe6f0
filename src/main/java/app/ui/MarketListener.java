/*
 * Passes MarketFragment selection callbacks into a ProjectViewModel. The two-argument callback
 * goes through MarketFragmentUtils, and the one-argument callback calls selectMarket on the owner
 * with the chosen item.
 */
package app.ui;

import app.market.MarketFragment;
import app.market.MarketFragmentUtils;

import app.model2.FilterItem;

public final class MarketListener implements MarketFragment.Listener {
    public final ProjectViewModel owner;

    public MarketListener(ProjectViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void onMarketSelected(FilterItem filterItem, boolean selected) {
        MarketFragmentUtils.onMarketSelected(this, filterItem, selected);
    }

    @Override
    public final void onMarketSelected(FilterItem filterItem) {
        owner.selectMarket(filterItem);
    }
}
