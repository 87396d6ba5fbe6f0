/*
 * Shows the product tab: load observes the shared view model's product list and starts
 * RetailerOrderByProductLoader. onResult stores the matching result there, and the observer writes
 * one quantity row per product.
 */
package app.order2;

import com.dalveno.generic.dto.microservice.RetailerOrderByProductDto;

import java.util.ArrayList;
import java.util.List;

import app.order4.RetailerOrderByProductLoader;
import app.sync.TaskResult;
import app.visit2.StringUtils2;

/**
 * The order summary's product tab: the retailer orders' quantity and amount per product, as the report gives them.
 */
public class ProductFragment extends SummaryListFragment {

    @Override
    protected void load() {
        // Because the observer is added before the fetch, a rebuilt view is refilled from the view
        // model's last list as well as from the new load.
        viewModel.getRetailerOrdersByProduct().observe(getViewLifecycleOwner(), this::show);
        new RetailerOrderByProductLoader(requireContext(), this).fetchProducts(viewModel.getCallback());
    }

    @Override
    public void onResult(TaskResult result) {
        // Only this loader's result is stored; other task ids are ignored, and a non-List result
        // becomes an empty list.
        if (StringUtils2.isSameRequest(result.getTaskId(), RetailerOrderByProductLoader.tag)) {
            viewModel.setRetailerOrdersByProduct(items(result));
        }
    }

    private void show(List<RetailerOrderByProductDto> products) {
        List<String> rows = new ArrayList<>();
        for (RetailerOrderByProductDto item : products) {
            rows.add(quantityRow(item.getProductName(), item.getQuantity(), item.getOrderAmount()));
        }
        showRows(rows);
    }
}
