/*
 * Carries a dealer delivery challan. The distributor and date have setters but no getters, so they
 * go out in the JSON and cannot be read back here. The id and dealer can be set and read, and the
 * approval status has no setter.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * DealerDeliveryChallan record as the server sends and receives it; the field names are the JSON keys.
 */
public class DealerDeliveryChallanDTO implements Serializable {
    private Long id;
    private DealerDTO dealer;
    private DistributorDTO distributor;
    private String date;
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

    public void setDate(String date) {
        this.date = date;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }
}
