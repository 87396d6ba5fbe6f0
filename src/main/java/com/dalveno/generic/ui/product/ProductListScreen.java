package com.dalveno.generic.ui.product;

import com.dalveno.generic.dto.microservice.MyProductListDto;
import com.dalveno.generic.response.ProductListResponseData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.model.FeatureKey;
import app.product.ProductListLoader;
import app.sync.TaskResult;
import app.visit2.StringUtils2;
import com.dalveno.generic.ui.SimpleListActivity;

/**
 * The product list the three product screens share: name, then code and retailer price.
 */
public abstract class ProductListScreen extends SimpleListActivity {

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
        if (result == null || !StringUtils2.isSameRequest(result.getTaskId(), ProductListLoader.requestTag)) return;
        List<Row> rows = new ArrayList<>();
        if (result.getResult() instanceof ProductListResponseData) {
            List<MyProductListDto> products = ((ProductListResponseData) result.getResult()).getContent();
            if (products != null) {
                for (MyProductListDto product : products) {
                    if (product == null) continue;
                    String detail = (product.getCode() != null ? product.getCode() : "")
                            + (product.getRetailerPrice() != null
                            ? "  " + String.format(Locale.US, "%.2f", product.getRetailerPrice()) : "");
                    rows.add(new Row(product.getName(), detail.trim()));
                }
            }
        }
        showRows(rows);
    }
}
