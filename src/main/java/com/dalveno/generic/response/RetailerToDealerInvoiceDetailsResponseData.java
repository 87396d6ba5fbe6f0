/*
 * Carries one RetailerToDealerInvoiceDTO for RetailerToDealerInvoiceDetailsResponse. The list
 * payload holds many of the same type.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.RetailerToDealerInvoiceDTO;

import java.io.Serializable;

/**
 * Payload (data) of {@link RetailerToDealerInvoiceDetailsResponse}.
 */
public class RetailerToDealerInvoiceDetailsResponseData implements Serializable {
    private RetailerToDealerInvoiceDTO retailerToDealerInvoice;

    /**
     * Returns null when no invoice was set.
     */
    public RetailerToDealerInvoiceDTO getRetailerToDealerInvoice() {
        return retailerToDealerInvoice;
    }
}
