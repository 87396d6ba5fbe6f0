/*
 * Describes one product line of an order: the ProductDTO, its quantity and quantity type,
 * discount, offer price, subtotal and total. Each number is stored as given and no setter
 * recomputes another. A caller that changes quantity or discount must therefore set subTotal and
 * totalAmount itself.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * OrderDetailsBase record as the server sends and receives it; the field names are the JSON keys.
 */
public class OrderDetailsBaseDTO implements Serializable {
    /**
     * Matched to catalogue products by id alone, through ProductDTO's equals.
     */
    private ProductDTO product;
    private Double quantity;
    private Double discount;
    private Double totalAmount;
    private Double offerPrice;
    private Double subTotal;
    /**
     * Has a getter but no setter, so it holds only the value the object arrives with.
     */
    private String quantityType;

    public ProductDTO getProduct() {
        return product;
    }

    public void setProduct(ProductDTO product) {
        this.product = product;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setOfferPrice(Double offerPrice) {
        this.offerPrice = offerPrice;
    }

    public Double getOfferPrice() {
        return offerPrice;
    }

    public Double getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(Double subTotal) {
        this.subTotal = subTotal;
    }

    public String getQuantityType() {
        return quantityType;
    }
}
