/*
 * Holds the observable customer list for a screen. filterCustomers combines the list currently
 * shown with a new one through StringUtils2.merge and publishes the result, while clearCustomers
 * publishes null. All three writers go through setCustomers, which uses setValue, so they must be
 * called on the main thread.
 */
package viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.dto.CustomerDTO;

import java.util.List;

import app.visit2.StringUtils2;

public class CustomerListViewModel extends AndroidViewModel {

    private MutableLiveData<List<CustomerDTO>> customers = new MutableLiveData<List<CustomerDTO>>();

    public CustomerListViewModel(Application application) {
        super(application);
    }

    public void filterCustomers(List<CustomerDTO> filterCustomers) {
        // getValue() is null before the first setCustomers call and after clearCustomers, so merge
        // can receive null as its first argument.
        List<CustomerDTO> filtered = StringUtils2.merge(customers.getValue(), filterCustomers);
        setCustomers(filtered);
    }

    public MutableLiveData<List<CustomerDTO>> getCustomers() {
        return customers;
    }

    public void clearCustomers() {
        setCustomers(null);
    }

    public void setCustomers(List<CustomerDTO> customers) {
        this.customers.setValue(customers);
    }
}
