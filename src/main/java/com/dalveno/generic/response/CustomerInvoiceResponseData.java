/*
 * Wraps the single invoice of a CustomerInvoice reply under the key customerInvoice;
 * getCustomerInvoice gives null when that key is missing.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.CustomerInvoiceDTO;

import java.io.Serializable;

/**
 * Payload (data) of {@link CustomerInvoiceResponse}.
 */
public class CustomerInvoiceResponseData implements Serializable {
    private CustomerInvoiceDTO customerInvoice;

    public CustomerInvoiceDTO getCustomerInvoice() {
        return customerInvoice;
    }
}
