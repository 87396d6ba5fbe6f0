package com.dalveno.generic.ui.product;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.MyProductListDto;

import app.visit2.StringUtils2;

/**
 * The product list, folder view (dashboard quick action "Product" when the user's product-list
 * permission is the folder view one): the products the server lists, with code and retailer price,
 * under a heading per product line.
 */
public class ProductFolderActivity extends ProductListScreen {

    @Override
    protected String groupOf(MyProductListDto product) {
        return StringUtils2.hasText(product.getProductLineName()) ? product.getProductLineName() : getString(R.string.product_line_none);
    }
}
