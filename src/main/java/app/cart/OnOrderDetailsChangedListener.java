/*
 * Single-method callback that hands a list of OrderDetailsBaseDTO items to the implementer.
 */
package app.cart;

import com.dalveno.generic.dto.OrderDetailsBaseDTO;

import java.util.List;

public interface OnOrderDetailsChangedListener {
	void onOrderDetailsChanged(List<OrderDetailsBaseDTO> items);
}
