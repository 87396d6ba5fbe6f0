/*
 * Holds one FenroBex line: the product, price, quantity, discounts, VAT and totals. There are no
 * setters, so the values come from deserialization. Nothing here checks the totals against the
 * price and quantity.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * FenroBexDetail record as the server sends and receives it; the field names are the JSON keys.
 */
public class FenroBexDetailDTO implements Serializable {
    private ProductDTO product;
    private Double discount;
    private Double discountTotal;
    private Long id;
    private Double price;
    private Double quantity;
    private Double subTotal;
    private Double totalAmount;
    /**
     * The vat and vatTotal, like discount and discountTotal, are separate server values, and
     * neither is computed from the other here.
     */
    private Double vat;
    private Double vatTotal;

    public ProductDTO getProduct() {
        return product;
    }

    public Double getDiscount() {
        return discount;
    }

    public Double getDiscountTotal() {
        return discountTotal;
    }

    public Long getId() {
        return id;
    }

    public Double getPrice() {
        return price;
    }

    public Double getQuantity() {
        return quantity;
    }

    public Double getSubTotal() {
        return subTotal;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public Double getVat() {
        return vat;
    }

    public Double getVatTotal() {
        return vatTotal;
    }
}
