package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * ImsList record as the server sends and receives it; the field names are the JSON keys. A record is
 * shown as a summary row: its SR, distributor and delivered volumes per brand.
 */
public class ImsListDTO extends ImsSummaryDTO implements Serializable {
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

    /** The record as its row's heading reads it: "#id date  status". */
    @Override
    public String toString() {
        return "#" + id + " " + deliveryDate + "  " + approvalStatus;
    }
}
