/*
 * Shows the user tab: load observes the shared view model's collector list and starts
 * RetailerOrderByCollectorPresenter, and onResult stores its answer there. A row tap remembers the
 * collector and asks CollectorOrderBySkuLoader for its SKU lines, which onResult turns into a
 * details dialog.
 */
package app.order2;

import com.dalveno.generic.dto.RetailerOrderOfCollectorBySkuDTO;
import com.dalveno.generic.dto.microservice.RetailerOrderByCollectorDto;

import java.util.ArrayList;
import java.util.List;

import app.order4.CollectorOrderBySkuLoader;
import app.order4.RetailerOrderByCollectorPresenter;
import app.sync.TaskResult;
import app.visit2.StringUtils2;

/**
 * The order summary's user tab: each collector's retailer order count and amount; a row shows what that user ordered per SKU.
 */
public class UserTabFragment extends SummaryListFragment {

    /**
     * Kept from the tap until the SKU answer arrives, when its user name titles the dialog.
     */
    private RetailerOrderByCollectorDto selected;

    @Override
    protected void load() {
        viewModel.getRetailerOrdersByCollector().observe(getViewLifecycleOwner(), this::show);
        new RetailerOrderByCollectorPresenter(requireContext(), this).loadRetailerOrderByCollector(viewModel.getCallback());
    }

    @Override
    protected void onRowClick(int position) {
        // Row n was built from item n of this list in show(), so the position picks the tapped
        // collector.
        selected = viewModel.getRetailerOrdersByCollector().getValue().get(position);
        new CollectorOrderBySkuLoader(requireContext(), this).fetchCollectorSkus(viewModel.getCallback(), selected.getUserId());
    }

    @Override
    public void onResult(TaskResult result) {
        if (StringUtils2.isSameRequest(result.getTaskId(), RetailerOrderByCollectorPresenter.collectorTag)) {
            viewModel.setRetailerOrdersByCollector(items(result));
        } else if (StringUtils2.isSameRequest(result.getTaskId(), CollectorOrderBySkuLoader.tag) && isAdded()) {
            List<String> rows = new ArrayList<>();
            for (Object item : items(result)) {
                RetailerOrderOfCollectorBySkuDTO sku = (RetailerOrderOfCollectorBySkuDTO) item;
                rows.add(quantityRow(sku.getProductName(), sku.getQuantity(), sku.getOrderAmount()));
            }
            showDetails(selected.getUserName(), rows);
        }
    }

    private void show(List<RetailerOrderByCollectorDto> collectors) {
        List<String> rows = new ArrayList<>();
        for (RetailerOrderByCollectorDto item : collectors) {
            rows.add(countRow(item.getUserName(), item.getOrderCount(), item.getOrderAmount()));
        }
        showRows(rows);
    }
}
