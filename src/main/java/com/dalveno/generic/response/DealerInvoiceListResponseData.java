/*
 * Carries the invoices of a DealerInvoiceList reply in content, each the same DTO the details
 * payload wraps; null when missing.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DealerInvoiceDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link DealerInvoiceListResponse}.
 */
public class DealerInvoiceListResponseData implements Serializable {
    private List<DealerInvoiceDTO> content;

    public List<DealerInvoiceDTO> getContent() {
        return content;
    }
}
