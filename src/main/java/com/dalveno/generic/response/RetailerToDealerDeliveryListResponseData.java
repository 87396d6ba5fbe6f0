/*
 * Holds the delivery-challan records of RetailerToDealerDeliveryListResponse. The details payload
 * carries the same type singly.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.RetailerToDealerDeliveryChallanDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link RetailerToDealerDeliveryListResponse}.
 */
public class RetailerToDealerDeliveryListResponseData implements Serializable {
    private List<RetailerToDealerDeliveryChallanDTO> content;

    /**
     * Returns the stored list itself, or null if unset.
     */
    public List<RetailerToDealerDeliveryChallanDTO> getContent() {
        return content;
    }
}
