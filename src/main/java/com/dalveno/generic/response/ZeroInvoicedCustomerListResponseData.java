/*
 * Carries the ZeroInvoicedCustomerList reply; its ZeroInvoicedCustomerInfo entries sit in a field
 * named list, read through getList rather than content.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.ZeroInvoicedCustomerInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link ZeroInvoicedCustomerListResponse}.
 */
public class ZeroInvoicedCustomerListResponseData implements Serializable {
    private List<ZeroInvoicedCustomerInfo> list;

    public List<ZeroInvoicedCustomerInfo> getList() {
        return list;
    }
}
