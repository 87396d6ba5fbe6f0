/*
 * Wraps one delivery challan of a DealerDeliveryAdvice reply under the key dealerDelivery, the
 * same shape as the DealerDeliveryDetails payload.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DealerDeliveryChallanDTO;

import java.io.Serializable;

/**
 * Payload (data) of {@link DealerDeliveryAdviceResponse}.
 */
public class DealerDeliveryAdviceResponseData implements Serializable {
    private DealerDeliveryChallanDTO dealerDelivery;

    public DealerDeliveryChallanDTO getDealerDelivery() {
        return dealerDelivery;
    }
}
