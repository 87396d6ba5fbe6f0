/*
 * Adapts MarketFragment.Listener callbacks. A plain selection applies the item to the stored sheet
 * through ZeroInvoiceFilterSheet.applyFilterTo. A selection that carries a checked flag is handed
 * to MarketFragmentUtils together with this listener.
 */
package viewmodel;

import app.market.MarketFragment;
import app.market.MarketFragmentUtils;

import app.model2.FilterItem;

public final class OwnerListener implements MarketFragment.Listener {

    public final ZeroInvoiceFilterSheet sheet;

    public OwnerListener(ZeroInvoiceFilterSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onMarketSelected(FilterItem filterItem) {
        ZeroInvoiceFilterSheet.applyFilterTo(this.sheet, filterItem);
    }

    @Override
    public void onMarketSelected(FilterItem filterItem, boolean checked) {
        MarketFragmentUtils.onMarketSelected(this, filterItem, checked);
    }
}
