package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * ZaltaRoDetailCustomer record as the server sends and receives it; the field names are the JSON keys.
 */
public class ZaltaRoDetailCustomerDTO implements Serializable {
    private CustomerDTO customer;

    public CustomerDTO getCustomer() {
        return customer;
    }
}
