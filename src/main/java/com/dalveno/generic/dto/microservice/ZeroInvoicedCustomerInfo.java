package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * ZeroInvoicedCustomerInfo record as the server sends and receives it; the field names are the JSON keys.
 */
public class ZeroInvoicedCustomerInfo implements Serializable {
    private Long id;
    private String lastSalesDate;

    public Long getId() {
        return id;
    }

    public String getLastSalesDate() {
        return lastSalesDate;
    }
}
