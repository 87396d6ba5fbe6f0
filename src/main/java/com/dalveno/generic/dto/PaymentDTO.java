/*
 * Holds a payment's amount, collection time, creator, approval flag, status and method; only
 * amount and method have setters.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Common part of the payment records (customer, distributor and dealer payments).
 */
public class PaymentDTO implements Serializable {
    private Double amount;
    private String collectionTime;
    private UserDTO createdBy;
    /**
     * Boxed, so null stands apart from false.
     */
    private Boolean isApproved;
    /**
     * Typed as PaymentMethodDTO, so a PaymentCategoryDTO, which extends it, can be stored here as
     * well.
     */
    private PaymentMethodDTO method;
    private String status;

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getCollectionTime() {
        return collectionTime;
    }

    public UserDTO getCreatedBy() {
        return createdBy;
    }

    public Boolean getIsApproved() {
        return isApproved;
    }

    public PaymentMethodDTO getMethod() {
        return method;
    }

    public void setMethod(PaymentMethodDTO method) {
        this.method = method;
    }

    public String getStatus() {
        return status;
    }
}
