package viewmodel;

import ui.ListenerDefaults;
import ui.MarketFragment;

import app.model2.FilterItem;

/**
 * Routes item selection from the market list to the filter sheet; check changes go to the shared
 * default handler.
 */
public final class OwnerListener implements MarketFragment.Listener {

    public final ZeroInvoiceFilterSheet sheet;

    public OwnerListener(ZeroInvoiceFilterSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onItemSelected(FilterItem filterItem) {
        ZeroInvoiceFilterSheet.applyFilterTo(this.sheet, filterItem);
    }

    @Override
    public void onItemChecked(FilterItem filterItem, boolean checked) {
        ListenerDefaults.onItemChecked(this, filterItem, checked);
    }
}
