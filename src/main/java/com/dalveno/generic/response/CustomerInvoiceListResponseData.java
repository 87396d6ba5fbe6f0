/*
 * Carries the invoices of a CustomerInvoiceList reply in content, each a CustomerInvoiceDTO; the
 * list stays null when that key is missing.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.CustomerInvoiceDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link CustomerInvoiceListResponse}.
 */
public class CustomerInvoiceListResponseData implements Serializable {
    private List<CustomerInvoiceDTO> content;

    public List<CustomerInvoiceDTO> getContent() {
        return content;
    }
}
