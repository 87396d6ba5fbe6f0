/*
 * Carries a retailer-to-dealer invoice. Setters for retailer, dealer, date and total let a caller
 * build one, while id and approval status can only be read. Dealer and date have no getters, so no
 * code here can read them back once set.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * RetailerToDealerInvoice record as the server sends and receives it; the field names are the JSON keys.
 */
public class RetailerToDealerInvoiceDTO implements Serializable {
    private Long id;
    private CustomerDTO retailer;
    private DealerDTO dealer;
    private String date;
    /**
     * Boxed, so a total that was never set stays null rather than 0.
     */
    private Double totalAmount;
    private String approvalStatus;

    public Long getId() {
        return id;
    }

    public CustomerDTO getRetailer() {
        return retailer;
    }

    public void setRetailer(CustomerDTO retailer) {
        this.retailer = retailer;
    }

    public void setDealer(DealerDTO dealer) {
        this.dealer = dealer;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }
}
