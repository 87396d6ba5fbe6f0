package app.order2;

/**
 * The order summary's ordered-product tab: each product's ordered quantity and amount.
 */
public class ProductTabFragment extends SummaryListFragment {

    @Override
    protected void load() {
        showSummaries(viewModel.getProductSummaries(), item -> quantityRow(item.getProduct() != null ? item.getProduct().getName() : null,
                item.getQuantity(), item.getAmount()));
    }
}
