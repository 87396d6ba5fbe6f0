/*
 * Carries one delivery-challan record for the delivery-details reply, with the same field as
 * RetailerToDealerDeliveryAdviceResponseData.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.RetailerToDealerDeliveryChallanDTO;

import java.io.Serializable;

/**
 * Payload (data) of {@link RetailerToDealerDeliveryDetailsResponse}.
 */
public class RetailerToDealerDeliveryDetailsResponseData implements Serializable {
    private RetailerToDealerDeliveryChallanDTO retailerToDealerDeliveryChallan;

    /**
     * Returns the stored record itself, or null when no challan was set.
     */
    public RetailerToDealerDeliveryChallanDTO getRetailerToDealerDeliveryChallan() {
        return retailerToDealerDeliveryChallan;
    }
}
