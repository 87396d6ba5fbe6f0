package com.dalveno.generic.akijFlour.ui.order;

/**
 * The order list opened for users with the selling-price order permission (pending orders and
 * invoices); it lists the same orders as the generic screen.
 */
public class OrderListActivity extends com.dalveno.generic.ui.order.OrderListActivity {
}
