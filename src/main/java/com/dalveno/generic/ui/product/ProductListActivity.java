package com.dalveno.generic.ui.product;

/**
 * The product list, plain list (dashboard quick action "Product" when the user's product-list
 * permission is the plain list one): the products the server lists, with code and retailer price.
 */
public class ProductListActivity extends ProductListScreen {
}
