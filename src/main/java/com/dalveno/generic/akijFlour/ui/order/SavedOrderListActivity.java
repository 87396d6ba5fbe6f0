package com.dalveno.generic.akijFlour.ui.order;

/**
 * The saved-order list opened for users with the selling-price order permission; it lists the
 * same locally saved orders as the generic screen.
 */
public class SavedOrderListActivity extends com.dalveno.generic.ui.order.SavedOrderListActivity {
}
