package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * DistributorInvoice record as the server sends and receives it; the field names are the JSON keys.
 */
public class DistributorInvoiceDTO implements Serializable {
    private Long id;
    private DistributorDTO distributor;
    private String date;
    private Double totalAmount;
    private String approvalStatus;

    public Long getId() {
        return id;
    }

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public String getDate() {
        return date;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }
}
