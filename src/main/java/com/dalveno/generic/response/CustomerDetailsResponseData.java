/*
 * Wraps the one customer of a CustomerDetails reply under the key customer; null when that key is
 * missing.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.CustomerDTO;

import java.io.Serializable;

/**
 * Payload (data) of {@link CustomerDetailsResponse}.
 */
public class CustomerDetailsResponseData implements Serializable {
    private CustomerDTO customer;

    public CustomerDTO getCustomer() {
        return customer;
    }
}
