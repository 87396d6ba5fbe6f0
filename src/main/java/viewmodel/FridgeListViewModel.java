package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.microservice.FridgeDto;

import java.util.List;

/**
 * The fridge list screen's state: the retailer whose fridges are listed, and the fridges.
 */
public class FridgeListViewModel extends ViewModel {
    private final MutableLiveData<List<FridgeDto>> fridges = new MutableLiveData<>();
    private CustomerDTO customer;

    public CustomerDTO getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public LiveData<List<FridgeDto>> getFridgesLiveData() {
        return fridges;
    }

    public void setFridges(List<FridgeDto> list) {
        fridges.setValue(list);
    }

    /** The add button hides while the list scrolls down and shows again on the way up. */
    public boolean isFabAutoHide() {
        return true;
    }
}
