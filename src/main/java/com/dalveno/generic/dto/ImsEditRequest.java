package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Request body of the ImsEdit call; the field names are the JSON keys.
 */
public class ImsEditRequest implements Serializable {
    private String deliveryDate;
    private Long id;
    private List<ItemDto> items;
    private Integer memoCount;

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setItems(List<ItemDto> items) {
        this.items = items;
    }

    public void setMemoCount(Integer memoCount) {
        this.memoCount = memoCount;
    }

    /**
     * Item entry of {@link ImsEditRequest}; the field names are the JSON keys.
     */
    public static class ItemDto implements Serializable {
        private Integer deliveryQuantity;
        private Long imsDetailsId;

        public void setDeliveryQuantity(Integer deliveryQuantity) {
            this.deliveryQuantity = deliveryQuantity;
        }

        public void setImsDetailsId(Long imsDetailsId) {
            this.imsDetailsId = imsDetailsId;
        }
    }
}
