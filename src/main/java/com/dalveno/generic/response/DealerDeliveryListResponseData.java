/*
 * Carries the delivery challans of a DealerDeliveryList reply in content, the same DTO the details
 * payload holds singly; null when missing.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DealerDeliveryChallanDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link DealerDeliveryListResponse}.
 */
public class DealerDeliveryListResponseData implements Serializable {
    private List<DealerDeliveryChallanDTO> content;

    public List<DealerDeliveryChallanDTO> getContent() {
        return content;
    }
}
