/*
 * Passes MarketFragment selection callbacks to a SiteFilterDialog. The two-argument callback goes
 * through MarketFragmentUtils, and the one-argument callback stores the item as the dialog's
 * channel filter through SiteFilterDialog.forwardFilter.
 */
package app.ui;

import app.market.MarketFragment;
import app.market.MarketFragmentUtils;

import app.model2.FilterItem;

public final class FilterForwarder implements MarketFragment.Listener {
    public final SiteFilterDialog fragment;

    public FilterForwarder(SiteFilterDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMarketSelected(FilterItem filterItem, boolean selected) {
        MarketFragmentUtils.onMarketSelected(this, filterItem, selected);
    }

    @Override
    public final void onMarketSelected(FilterItem filterItem) {
        SiteFilterDialog.forwardFilter(fragment, filterItem);
    }
}
