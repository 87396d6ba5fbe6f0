package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * A distributor's sales of a period against its target, as the server sends it; the field names are
 * the JSON keys.
 */
public class DistributorSalesTargetDTO implements Serializable {
    private DistributorDTO distributor;
    private Double targetAmount;
    private Double salesAmount;

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public Double getTargetAmount() {
        return targetAmount;
    }

    public Double getSalesAmount() {
        return salesAmount;
    }
}
