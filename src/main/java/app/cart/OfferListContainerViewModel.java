/*
 * Empty view model with no state, obtained by OfferListFragment in onActivityCreated.
 */
package app.cart;

import androidx.lifecycle.ViewModel;

public class OfferListContainerViewModel extends ViewModel {
}
