/*
 * Carries a FenroBex with its customer, market, lines, returned lines, totals and flags, on top of
 * OrderBaseDTO's fields. Only the customer and id have setters. The other fields come from the
 * server's JSON, and any key the JSON lacks leaves its field null.
 */
package com.dalveno.generic.dto;

import java.util.List;

/**
 * FenroBex record as the server sends and receives it; the field names are the JSON keys (the lines' is items).
 */
public class FenroBexDTO extends OrderBaseDTO {
    private CustomerDTO customer;
    private MarketDTO market;
    /**
     * Gson writes this list under the key items and reads it from either items or
     * fenroBexDetailList. A record received with fenroBexDetailList is therefore sent back with
     * items, and renaming the Java field changes neither key.
     */
    @com.google.gson.annotations.SerializedName(value = "items", alternate = "fenroBexDetailList") // the order's lines, as its records hold them
    private List<FenroBexDetailDTO> fenroBexDetailList;
    private String createdAt;
    private Double discountTotal;
    private Long id;
    /**
     * These flags are Boolean objects, so each can be true, false or null when the server leaves
     * it out.
     */
    private Boolean isApproved;
    private Boolean isComplete;
    /**
     * The count is the server's value and is not derived from the list's size.
     */
    private Integer itemCount;
    private String paymentType;
    private String remarks;
    private List<FenroBexDetailDTO> returnList;
    private String status;
    private Double subTotal;
    private Double totalReturnAmount;
    private Double vatTotal;

    public CustomerDTO getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public MarketDTO getMarket() {
        return market;
    }

    public List<FenroBexDetailDTO> getFenroBexDetailList() {
        return fenroBexDetailList;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Double getDiscountTotal() {
        return discountTotal;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getIsApproved() {
        return isApproved;
    }

    public Boolean getIsComplete() {
        return isComplete;
    }

    public Integer getItemCount() {
        return itemCount;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getRemarks() {
        return remarks;
    }

    public List<FenroBexDetailDTO> getReturnList() {
        return returnList;
    }

    public String getStatus() {
        return status;
    }

    public Double getSubTotal() {
        return subTotal;
    }

    public Double getTotalReturnAmount() {
        return totalReturnAmount;
    }

    public Double getVatTotal() {
        return vatTotal;
    }
}
