/*
 * Loads the server's product list, groups it, and renders rows of name plus code and price, with
 * optional headings. onResult handles two replies: the list reply rebuilds both the rows and the
 * parallel list shown, whose index matches each row position, and a details reply opens a dialog.
 * A row tap looks up its product by that same position and requests the details, which come back
 * through onResult. Subclasses change the grouping only by overriding groupOf.
 */
package com.dalveno.generic.ui.product;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.microservice.MyProductListDto;
import com.dalveno.generic.response.ProductListResponseData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.model.FeatureKey;
import app.product.ProductDetailsLoader;
import app.product.ProductListLoader;
import app.sync.TaskResult;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;
import com.dalveno.generic.ui.SimpleListActivity;

/**
 * The product list the three product screens share: name, then code and retailer price, under a
 * heading per group where the screen groups them; a product's row shows its details.
 */
public abstract class ProductListScreen extends SimpleListActivity {

    /** The product of each row shown, null for a heading. */
    private final List<MyProductListDto> shown = new ArrayList<>();

    /** The heading a product is listed under; null lists the products without headings. */
    protected String groupOf(MyProductListDto product) {
        // Null puts every product under one null key, and that key gets no heading row.
        return null;
    }

    @Override
    protected String getScreenTitle() {
        return FeatureKey.PRODUCT.getDisplayName();
    }

    @Override
    protected void load() {
        ProductListLoader loader = new ProductListLoader(this, this);
        loader.setShowProgress(false);
        loader.execute();
    }

    @Override
    public void onResult(TaskResult result) {
        // Details replies are handled first and stop here; a details result whose payload is not a
        // ProductDTO is dropped.
        if (result != null && StringUtils2.isSameRequest(result.getTaskId(), ProductDetailsLoader.requestTag)) {
            if (result.getResult() instanceof ProductDTO) showDetails((ProductDTO) result.getResult());
            return;
        }
        // A null result or any other task's reply leaves the rows as they were.
        if (result == null || !StringUtils2.isSameRequest(result.getTaskId(), ProductListLoader.requestTag)) return;
        // LinkedHashMap keeps groups in the order their first product appears in the server list,
        // and products keep server order within each group.
        Map<String, List<MyProductListDto>> groups = new LinkedHashMap<>();
        if (result.getResult() instanceof ProductListResponseData) {
            List<MyProductListDto> products = ((ProductListResponseData) result.getResult()).getContent();
            if (products != null) {
                for (MyProductListDto product : products) {
                    // Null products are skipped, and a null content list yields an empty screen.
                    if (product != null) groups.computeIfAbsent(groupOf(product), g -> new ArrayList<>()).add(product);
                }
            }
        }
        List<Row> rows = new ArrayList<>();
        // Cleared and refilled alongside rows so that shown.get(i) stays the product of row i,
        // with null for a heading.
        shown.clear();
        for (Map.Entry<String, List<MyProductListDto>> group : groups.entrySet()) {
            if (group.getKey() != null) {
                rows.add(new Row(group.getKey(), null));
                shown.add(null);
            }
            for (MyProductListDto product : group.getValue()) {
                // Code "A1" with price 12.5 gives "A1  12.50". With no code the detail is "
                // 12.50", trimmed to "12.50"; with neither it is empty. Locale.US keeps the
                // decimal point whatever the device locale.
                String detail = (product.getCode() != null ? product.getCode() : "")
                        + (product.getRetailerPrice() != null
                        ? "  " + String.format(Locale.US, "%.2f", product.getRetailerPrice()) : "");
                rows.add(new Row(product.getName(), detail.trim()));
                shown.add(product);
            }
        }
        showRows(rows);
    }

    @Override
    protected void onRowClick(int position) {
        // The bounds and null checks make taps on headings, or on positions beyond the current
        // rows, do nothing.
        if (position >= 0 && position < shown.size() && shown.get(position) != null) {
            new ProductDetailsLoader(this, this).loadDetails(shown.get(position).getId());
        }
    }

    private void showDetails(ProductDTO product) {
        DialogUtil.showDialog(this, R.string.product_details_title, getString(R.string.product_details_text,
                DialogUtil.getDisplayText(this, product.getName()), DialogUtil.getDisplayText(this, product.getCode()),
                DialogUtil.getDisplayText(this, product.getProductLineName()), DialogUtil.getDisplayText(this, product.getProductGroupName()),
                DialogUtil.getDisplayText(this, product.getProductBrandName()), DialogUtil.formatNumber(this, product.getRetailerPrice()),
                DialogUtil.formatNumber(this, product.getPackSize()), DialogUtil.getDisplayText(this, product.getMeasurementUnitForPack()),
                DialogUtil.getDisplayText(this, product.getDescription())));
    }
}
