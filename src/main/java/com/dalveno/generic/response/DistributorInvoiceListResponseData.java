/*
 * Holds the invoice records from a distributor invoice list reply in one content list.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DistributorInvoiceDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link DistributorInvoiceListResponse}.
 */
public class DistributorInvoiceListResponseData implements Serializable {
    private List<DistributorInvoiceDTO> content;

    /**
     * Returns the field's own list reference, not a copy, so edits made through it stay here.
     */
    public List<DistributorInvoiceDTO> getContent() {
        return content;
    }
}
