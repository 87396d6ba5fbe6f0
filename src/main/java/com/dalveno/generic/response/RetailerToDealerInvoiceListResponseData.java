/*
 * Holds the RetailerToDealerInvoiceDTO records that RetailerToDealerInvoiceListResponse carries in
 * data.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.RetailerToDealerInvoiceDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link RetailerToDealerInvoiceListResponse}.
 */
public class RetailerToDealerInvoiceListResponseData implements Serializable {
    private List<RetailerToDealerInvoiceDTO> content;

    /**
     * Returns the stored list itself, not a copy, or null.
     */
    public List<RetailerToDealerInvoiceDTO> getContent() {
        return content;
    }
}
