/*
 * Wraps the single invoice of a DealerInvoiceDetails reply under the key dealerInvoice; null when
 * that key is missing.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DealerInvoiceDTO;

import java.io.Serializable;

/**
 * Payload (data) of {@link DealerInvoiceDetailsResponse}.
 */
public class DealerInvoiceDetailsResponseData implements Serializable {
    private DealerInvoiceDTO dealerInvoice;

    public DealerInvoiceDTO getDealerInvoice() {
        return dealerInvoice;
    }
}
