package com.dalveno.generic.ui.product;

/**
 * The product list, tree view (dashboard quick action "Product" when the user's product-list
 * permission is the tree view one): the products the server lists, with code and retailer price.
 */
public class OrderProductActivity extends ProductListScreen {
}
