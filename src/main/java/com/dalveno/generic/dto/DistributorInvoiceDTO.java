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
    /** The primary order invoiced. */
    private Long orderId;

    /** A new invoice of that primary order, as distributorInvoice/add takes it. */
    public static DistributorInvoiceDTO ofOrder(Long orderId) {
        DistributorInvoiceDTO invoice = new DistributorInvoiceDTO();
        invoice.orderId = orderId;
        return invoice;
    }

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
