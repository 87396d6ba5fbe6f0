package com.dalveno.generic.ui.product;

import android.content.Intent;

import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.response.ProductListResponseData;

import java.util.ArrayList;
import java.util.List;

import app.mapper.ProductMapper;
import app.sync.TaskResult;

/**
 * The product list, tree view (dashboard quick action "Product" when the user's product-list
 * permission is the tree view one): the products the server lists, with code and retailer price.
 * Started with SELECT_ONLY (the project demand's product picker), a row hands its product back
 * as PRODUCT_DETAILS_KEY; otherwise it shows the product's details.
 */
public class OrderProductActivity extends ProductListScreen {

    private List<ProductDTO> products = new ArrayList<>();

    @Override
    public void onResult(TaskResult result) {
        if (result != null && result.getResult() instanceof ProductListResponseData) {
            products = ProductMapper.toProducts(((ProductListResponseData) result.getResult()).getContent());
        }
        super.onResult(result);
    }

    @Override
    protected void onRowClick(int position) {
        if (!getIntent().getBooleanExtra("SELECT_ONLY", false)) {
            super.onRowClick(position);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("PRODUCT_DETAILS_KEY", products.get(position)));
        finish();
    }
}
