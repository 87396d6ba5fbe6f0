/*
 * Carries a GalriMex: its dealer, distributor, lines, payment type and approval status. The
 * distributor has a setter but no getter, so it goes out in the JSON and cannot be read back here.
 * The approval status has no setter and comes from the server.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

/**
 * GalriMex record as the server sends and receives it; the field names are the JSON keys.
 */
public class GalriMexDTO implements Serializable {
    private Long id;
    private DealerDTO dealer;
    private DistributorDTO distributor;
    /**
     * The setter stores the given list itself, so later changes to that list show up in what is
     * sent.
     */
    private List<OrderDetailsBaseDTO> orderDetails;
    private String paymentType;
    private String approvalStatus;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public DealerDTO getDealer() {
        return dealer;
    }

    public void setDealer(DealerDTO dealer) {
        this.dealer = dealer;
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    public List<OrderDetailsBaseDTO> getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(List<OrderDetailsBaseDTO> orderDetails) {
        this.orderDetails = orderDetails;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }
}
