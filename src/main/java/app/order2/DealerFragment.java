package app.order2;

import java.util.ArrayList;
import java.util.List;

import data.SummaryItem;

/**
 * The order summary's dealer tab: each dealer's order count and amount from the orders kept on the device.
 */
public class DealerFragment extends SummaryListFragment {

    @Override
    protected void load() {
        viewModel.getCustomerSummaries().observe(getViewLifecycleOwner(), this::show);
    }

    private void show(List<SummaryItem> summaries) {
        List<String> rows = new ArrayList<>();
        for (SummaryItem item : summaries) {
            rows.add(countRow(item.getDealer() != null ? item.getDealer().getName() : null, item.getQuantity(), item.getAmount()));
        }
        showRows(rows);
    }
}
