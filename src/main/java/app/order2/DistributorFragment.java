package app.order2;

import java.util.ArrayList;
import java.util.List;

import data.SummaryItem;

/**
 * The order summary's distributor tab: each distributor's order count and amount from the screen's orders.
 */
public class DistributorFragment extends SummaryListFragment {

    @Override
    protected void load() {
        viewModel.getRetailerSummaries().observe(getViewLifecycleOwner(), this::show);
    }

    private void show(List<SummaryItem> summaries) {
        List<String> rows = new ArrayList<>();
        for (SummaryItem item : summaries) {
            rows.add(countRow(item.getDistributor() != null ? item.getDistributor().getName() : null, item.getQuantity(), item.getAmount()));
        }
        showRows(rows);
    }
}
