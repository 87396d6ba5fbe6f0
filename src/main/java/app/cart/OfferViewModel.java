/*
 * Empty view model that holds no state and defines no behaviour.
 */
package app.cart;

import androidx.lifecycle.ViewModel;

public class OfferViewModel extends ViewModel {
}
