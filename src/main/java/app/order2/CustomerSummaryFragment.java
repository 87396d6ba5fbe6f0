/*
 * Runs two loads. On load, RetailerOrderByRetailerLoader fills the activity's shared view model
 * with the retailer list, and after a row tap OrderAmountByRetailerPresenter fetches that
 * retailer's per-product amounts into a fragment-scoped OrderAmountViewModel. onResult routes each
 * answer by task id to the matching view model, and each view model's observer builds either the
 * list rows or the details dialog titled with the tapped name.
 */
package app.order2;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.dto.microservice.OrderAmountOfProductByRetailerDto;
import com.dalveno.generic.dto.microservice.RetailerOrderByRetailerDto;

import java.util.ArrayList;
import java.util.List;

import app.order4.OrderAmountByRetailerPresenter;
import app.order4.RetailerOrderByRetailerLoader;
import app.sync.TaskResult;
import app.visit2.StringUtils2;

/**
 * The order summary's customer tab from the retailer order report: each retailer's order count and amount; a row shows that retailer's order amount per product.
 */
public class CustomerSummaryFragment extends SummaryListFragment {

    private OrderAmountViewModel amountViewModel;
    private String selectedName;
    private boolean amountsRequested;

    /** The tab for the given source (customer_summary, or customer_summary_from_dashboard). */
    public static CustomerSummaryFragment newInstance(String source) {
        CustomerSummaryFragment fragment = new CustomerSummaryFragment();
        Bundle args = new Bundle();
        args.putString("SOURCE", source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void load() {
        // Scoped to this fragment rather than the activity, so the per-retailer amounts stay with
        // this tab.
        amountViewModel = new ViewModelProvider(this).get(OrderAmountViewModel.class);
        amountViewModel.getOrderAmounts().observe(getViewLifecycleOwner(), this::showAmounts);
        viewModel.getRetailerOrdersByRetailer().observe(getViewLifecycleOwner(), this::show);
        new RetailerOrderByRetailerLoader(requireContext(), this).fetchRetailers(viewModel.getCallback());
    }

    @Override
    protected void onRowClick(int position) {
        // Row n was built from item n of this same list in show(), so the position picks the
        // tapped retailer.
        RetailerOrderByRetailerDto retailer = viewModel.getRetailerOrdersByRetailer().getValue().get(position);
        selectedName = retailer.getRetailerName();
        amountsRequested = true;
        amountViewModel.setRetailerId(retailer.getRetailerId());
        // Set before the request; onResult clears it just before storing the amounts.
        amountViewModel.setLoading(true);
        new OrderAmountByRetailerPresenter(requireContext(), this).loadOrderAmountByRetailer(viewModel.getCallback(), retailer.getRetailerId());
    }

    @Override
    public void onResult(TaskResult result) {
        if (StringUtils2.isSameRequest(result.getTaskId(), RetailerOrderByRetailerLoader.tag)) {
            viewModel.setRetailerOrdersByRetailer(items(result));
        } else if (StringUtils2.isSameRequest(result.getTaskId(), OrderAmountByRetailerPresenter.amountTag)) {
            amountViewModel.setLoading(false);
            amountViewModel.setOrderAmounts(items(result));
        }
    }

    private void show(List<RetailerOrderByRetailerDto> retailers) {
        List<String> rows = new ArrayList<>();
        for (RetailerOrderByRetailerDto item : retailers) {
            rows.add(countRow(item.getRetailerName(), item.getOrderCount(), item.getOrderAmount()));
        }
        showRows(rows);
    }

    private void showAmounts(List<OrderAmountOfProductByRetailerDto> amounts) {
        // LiveData hands its last amounts to each new observer, for example after a rotation; with
        // no tap since then, the flag is false and no dialog opens.
        if (!amountsRequested) {
            return;
        }
        // Cleared first so that only one dialog opens per tap.
        amountsRequested = false;
        List<String> rows = new ArrayList<>();
        for (OrderAmountOfProductByRetailerDto item : amounts) {
            rows.add(quantityRow(item.getProductName(), item.getQuantity(), item.getOrderAmount()));
        }
        showDetails(selectedName, rows);
    }
}
