/*
 * Wraps one delivery challan of a DealerDeliveryDetails reply under the key dealerDelivery;
 * getDealerDelivery gives null when that key is missing.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DealerDeliveryChallanDTO;

import java.io.Serializable;

/**
 * Payload (data) of {@link DealerDeliveryDetailsResponse}.
 */
public class DealerDeliveryDetailsResponseData implements Serializable {
    private DealerDeliveryChallanDTO dealerDelivery;

    public DealerDeliveryChallanDTO getDealerDelivery() {
        return dealerDelivery;
    }
}
