/*
 * Carries a dealer invoice: the dealer, the distributor, the date, the total and the approval
 * status. The dealer, distributor, date and total can be set before sending. The id and approval
 * status have getters and no setters, so the server's JSON fills them.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * DealerInvoice record as the server sends and receives it; the field names are the JSON keys.
 */
public class DealerInvoiceDTO implements Serializable {
    private Long id;
    private DealerDTO dealer;
    private DistributorDTO distributor;
    private String date;
    /**
     * This is a Double, so a missing total reads back as null. Unboxing that null to a double
     * throws NullPointerException.
     */
    private Double totalAmount;
    private String approvalStatus;

    public Long getId() {
        return id;
    }

    public DealerDTO getDealer() {
        return dealer;
    }

    public void setDealer(DealerDTO dealer) {
        this.dealer = dealer;
    }

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    public String getDate() {
        return date;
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
