/*
 * Shows the brand tab: load observes the shared view model's brand list and starts
 * RetailerOrderByBrandPresenter. onResult stores the matching result there, and the observer turns
 * each brand into a quantity row.
 */
package app.order2;

import com.dalveno.generic.dto.RetailerOrderByBrandDto;

import java.util.ArrayList;
import java.util.List;

import app.order4.RetailerOrderByBrandPresenter;
import app.sync.TaskResult;
import app.visit2.StringUtils2;

/**
 * The order summary's brand (or category) tab: the retailer orders' quantity and amount per product brand, as the report gives them.
 */
public class CategoryFragment extends SummaryListFragment {

    @Override
    protected void load() {
        viewModel.getRetailerOrdersByBrand().observe(getViewLifecycleOwner(), this::show);
        new RetailerOrderByBrandPresenter(requireContext(), this).loadRetailerOrderByBrand(viewModel.getCallback());
    }

    @Override
    public void onResult(TaskResult result) {
        // Only the brand request's result is stored; a result with any other task id is ignored,
        // and a non-List result becomes an empty list.
        if (StringUtils2.isSameRequest(result.getTaskId(), RetailerOrderByBrandPresenter.brandTag)) {
            viewModel.setRetailerOrdersByBrand(items(result));
        }
    }

    private void show(List<RetailerOrderByBrandDto> brands) {
        List<String> rows = new ArrayList<>();
        for (RetailerOrderByBrandDto item : brands) {
            rows.add(quantityRow(item.getBrandName(), item.getQuantity(), item.getOrderAmount()));
        }
        showRows(rows);
    }
}
