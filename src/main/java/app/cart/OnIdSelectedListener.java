/*
 * Single-method callback that receives a boxed Long id, which may therefore be null.
 */
package app.cart;

public interface OnIdSelectedListener {
	void onIdSelected(Long id);
}
