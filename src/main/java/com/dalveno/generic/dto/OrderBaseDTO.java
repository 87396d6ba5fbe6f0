package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Common part of the order records (secondary orders, retailer-to-GalriMex orders).
 */
public class OrderBaseDTO implements Serializable {
    private UserDTO createdBy;
    private Double totalAmount;
    private DistributorDTO distributor;

    public UserDTO getCreatedBy() {
        return createdBy;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public DistributorDTO getDistributor() {
        return distributor;
    }
}
