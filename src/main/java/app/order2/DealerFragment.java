package app.order2;

/**
 * The order summary's dealer tab: each dealer's order count and amount from the orders kept on the device.
 */
public class DealerFragment extends SummaryListFragment {

    @Override
    protected void load() {
        showSummaries(viewModel.getCustomerSummaries(), item -> countRow(item.getDealer() != null ? item.getDealer().getName() : null,
                item.getQuantity(), item.getAmount()));
    }
}
