/*
 * An empty ViewModel subclass that adds no state or behavior.
 */
package app.order6;

import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {
}
