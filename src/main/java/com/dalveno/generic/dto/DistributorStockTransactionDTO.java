package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * DistributorStockTransaction record as the server sends and receives it; the field names are the JSON keys.
 */
public class DistributorStockTransactionDTO implements Serializable {
    private Long distributorId;
    private Long productId;
    private Double quantity;

    public void setDistributorId(Long distributorId) {
        this.distributorId = distributorId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }
}
