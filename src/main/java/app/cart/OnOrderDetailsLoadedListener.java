/*
 * Single-method callback that receives a list of OrderDetailsBaseDTO items from its caller.
 */
package app.cart;

import com.dalveno.generic.dto.OrderDetailsBaseDTO;

import java.util.List;

public interface OnOrderDetailsLoadedListener {
	void onOrderDetailsLoaded(List<OrderDetailsBaseDTO> items);
}
