package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

/**
 * ProductDeliveryAdvice record as the server sends and receives it; the field names are the JSON keys:
 * how much of the product may go, and its serial numbers.
 */
public class ProductDeliveryAdviceDTO implements Serializable {
    private ProductDTO product;
    private Double quantity;
    private List<String> serialList;

    public ProductDTO getProduct() {
        return product;
    }

    public Double getQuantity() {
        return quantity;
    }

    public List<String> getSerialList() {
        return serialList;
    }
}
