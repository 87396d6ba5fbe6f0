package app.order2;

import java.util.ArrayList;
import java.util.List;

import data.SummaryItem;

/**
 * The order summary's customer tab: each customer's order count and amount from the screen's orders.
 */
public class CustomerFragment extends SummaryListFragment {

    @Override
    protected void load() {
        viewModel.getDistributorSummaries().observe(getViewLifecycleOwner(), this::show);
    }

    private void show(List<SummaryItem> summaries) {
        List<String> rows = new ArrayList<>();
        for (SummaryItem item : summaries) {
            rows.add(countRow(item.getCustomer() != null ? item.getCustomer().getCustomerName() : null, item.getQuantity(), item.getAmount()));
        }
        showRows(rows);
    }
}
