package com.dalveno.generic.ui.product;

/**
 * The product list, folder view (dashboard quick action "Product" when the user's product-list
 * permission is the folder view one): the products the server lists, with code and retailer price.
 */
public class ProductFolderActivity extends ProductListScreen {
}
