package data;

import com.dalveno.generic.dto.CustomerDTO;

import java.io.Serializable;

/**
 * A customer visited (engaged) on a date, as kept on the device for the day's route.
 */
public class SyncCustomerItem implements Serializable {

    private CustomerDTO customer;
    private String date;

    public CustomerDTO getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
