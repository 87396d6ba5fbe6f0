/*
 * Builds the body of an add request: a distributorId, an srId, a delivery date as text, a memo
 * count and a list of product items with order and delivery quantities. The caller fills it
 * through setters; only the distributor id and each item's delivery quantity and product id can be
 * read back.
 */
package com.dalveno.generic.dto.microservice;

import java.io.Serializable;
import java.util.List;

/**
 * Request body of the ImsAdd call; the field names are the JSON keys.
 */
public class ImsAddRequestDto implements Serializable {
    private Long distributorId;
    private Long srId;
    private String deliveryDate;
    private Integer memoCount;
    private List<Item> items;

    public Long getDistributorId() {
        return distributorId;
    }

    public void setDistributorId(Long distributorId) {
        this.distributorId = distributorId;
    }

    public void setSrId(Long srId) {
        this.srId = srId;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setMemoCount(Integer memoCount) {
        this.memoCount = memoCount;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    /**
     * Item entry of {@link ImsAddRequestDto}; the field names are the JSON keys.
     */
    public static class Item implements Serializable {
        /**
         * Quantities are Integer, so an unset one stays null; reading it into an int without a
         * check throws NullPointerException.
         */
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
