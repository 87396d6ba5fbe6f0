package app.order2;

import java.util.ArrayList;
import java.util.List;

import data.SummaryItem;

/**
 * The order summary's ordered-product tab: each product's ordered quantity and amount.
 */
public class ProductTabFragment extends SummaryListFragment {

    @Override
    protected void load() {
        viewModel.getProductSummaries().observe(getViewLifecycleOwner(), this::show);
    }

    private void show(List<SummaryItem> summaries) {
        List<String> rows = new ArrayList<>();
        for (SummaryItem item : summaries) {
            rows.add(quantityRow(item.getProduct() != null ? item.getProduct().getName() : null, item.getQuantity(), item.getAmount()));
        }
        showRows(rows);
    }
}
