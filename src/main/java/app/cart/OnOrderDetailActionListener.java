/*
 * Single-method callback that passes one order details item together with an int action value.
 */
package app.cart;

import com.dalveno.generic.dto.OrderDetailsBaseDTO;

public interface OnOrderDetailActionListener {
	void onOrderDetailAction(OrderDetailsBaseDTO details, int action);
}
