package com.dalveno.generic.dto.microservice;

import com.dalveno.generic.dto.ProductDTO;

import java.io.Serializable;
import java.util.List;

/**
 * OrderedItemsForDeliveryInfo record as the server sends and receives it; the field names are the JSON keys.
 */
public class OrderedItemsForDeliveryInfoDto implements Serializable {
    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    /**
     * Item entry of {@link OrderedItemsForDeliveryInfoDto}: a product and the quantity ordered of it; the
     * field names are the JSON keys.
     */
    public static class Item implements Serializable {
        private Long productId;
        private ProductDTO product;
        private Integer orderQuantity;

        public Long getProductId() {
            return productId;
        }

        public ProductDTO getProduct() {
            return product;
        }

        public Integer getOrderQuantity() {
            return orderQuantity;
        }
    }
}
