package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * ImsList record as the server sends and receives it; the field names are the JSON keys.
 */
public class ImsListDTO implements Serializable {
    private Long id;
    private String deliveryDate;
    private String approvalStatus;
    private DistributorDTO distributor;

    public Long getId() {
        return id;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public DistributorDTO getDistributor() {
        return distributor;
    }
}
