package app.order2;

/**
 * The order summary's distributor tab: each distributor's order count and amount from the screen's orders.
 */
public class DistributorFragment extends SummaryListFragment {

    @Override
    protected void load() {
        showSummaries(viewModel.getRetailerSummaries(), item -> countRow(item.getDistributor() != null ? item.getDistributor().getName() : null,
                item.getQuantity(), item.getAmount()));
    }
}
