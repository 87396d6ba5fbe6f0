/*
 * Carries the customer invoice rows of an invoice-list reply, in a form that can be serialized.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.CustomerInvoiceListDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link fmcgCustomerInvoiceListResponse}.
 */
public class fmcgCustomerInvoiceListResponseData implements Serializable {
    private List<CustomerInvoiceListDTO> content;

    /**
     * Returns the stored list itself, so a caller's changes reach this payload.
     */
    public List<CustomerInvoiceListDTO> getContent() {
        return content;
    }
}
