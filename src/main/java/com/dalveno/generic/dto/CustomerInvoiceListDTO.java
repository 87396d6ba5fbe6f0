/*
 * Holds a customer invoice as the server returns it: the customer, the date, the totals and the
 * line items. There are getters and no setters, so code cannot set these fields; deserialization
 * fills them, and any key missing from the JSON leaves its field null.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

/**
 * CustomerInvoiceList record as the server sends and receives it; the field names are the JSON keys.
 */
public class CustomerInvoiceListDTO implements Serializable {
    private Long id;
    private CustomerDTO customer;
    /**
     * The date stays as the server's string, and nothing here parses or checks its format.
     */
    private String date;
    private Double discountTotal;
    /**
     * The getter returns this list itself, so a caller that changes it changes this invoice's
     * lines. It is null when the JSON has no items key.
     */
    private List<ItemDto> items;
    private Double subTotal;
    private Double totalAmount;
    private Double vatTotal;

    public Long getId() {
        return id;
    }

    public CustomerDTO getCustomer() {
        return customer;
    }

    public String getDate() {
        return date;
    }

    public Double getDiscountTotal() {
        return discountTotal;
    }

    public List<ItemDto> getItems() {
        return items;
    }

    public Double getSubTotal() {
        return subTotal;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public Double getVatTotal() {
        return vatTotal;
    }

    /**
     * Item entry of {@link CustomerInvoiceListDTO}; the field names are the JSON keys.
     */
    public static class ItemDto implements Serializable {
        private Double price;
        private ProductDTO product;
        private Double discount;
        private Double discountTotal;
        private Double quantity;
        private Double totalAmount;

        public Double getPrice() {
            return price;
        }

        public ProductDTO getProduct() {
            return product;
        }

        public Double getDiscount() {
            return discount;
        }

        public Double getDiscountTotal() {
            return discountTotal;
        }

        public Double getQuantity() {
            return quantity;
        }

        public Double getTotalAmount() {
            return totalAmount;
        }
    }
}
