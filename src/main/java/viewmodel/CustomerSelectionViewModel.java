/*
 * Keeps the chosen customer in a plain field for the lifetime of this ViewModel instance. Nothing
 * is notified when it changes, so readers see only the value at the moment they call the getter.
 */
package viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.dalveno.generic.dto.CustomerDTO;

public class CustomerSelectionViewModel extends AndroidViewModel {

    private CustomerDTO selectedCustomer;

    public CustomerSelectionViewModel(Application application) {
        super(application);
    }

    public CustomerDTO getSelectedCustomer() {
        return selectedCustomer;
    }

    public void setSelectedCustomer(CustomerDTO selectedCustomer) {
        this.selectedCustomer = selectedCustomer;
    }
}
