package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * Request body of the ImsAdd call; the field names are the JSON keys.
 */
public class ImsAddRequestDto implements Serializable {
    /**
     * Item entry of {@link ImsAddRequestDto}; the field names are the JSON keys.
     */
    public static class Item implements Serializable {
        private Integer deliveryQuantity;
        private Long productId;
        private Integer orderQuantity;

        public Integer getDeliveryQuantity() {
            return deliveryQuantity;
        }

        public void setDeliveryQuantity(Integer deliveryQuantity) {
            this.deliveryQuantity = deliveryQuantity;
        }

        public Long getProductId() {
            return productId;
        }

        public void setProductId(Long productId) {
            this.productId = productId;
        }

        public void setOrderQuantity(Integer orderQuantity) {
            this.orderQuantity = orderQuantity;
        }
    }
}
