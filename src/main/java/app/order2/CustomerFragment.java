package app.order2;

/**
 * The order summary's customer tab: each customer's order count and amount from the screen's orders.
 */
public class CustomerFragment extends SummaryListFragment {

    @Override
    protected void load() {
        showSummaries(viewModel.getDistributorSummaries(), item -> countRow(item.getCustomer() != null ? item.getCustomer().getCustomerName() : null,
                item.getQuantity(), item.getAmount()));
    }
}
