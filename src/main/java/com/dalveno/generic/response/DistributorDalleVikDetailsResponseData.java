/*
 * Holds the DalleVik record from the data block of the distributor DalleVik details reply.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DalleVikDTO;

import java.io.Serializable;

/**
 * Payload (data) of {@link DistributorDalleVikDetailsResponse}.
 */
public class DistributorDalleVikDetailsResponseData implements Serializable {
    private DalleVikDTO distributorDalleVik;

    /**
     * The getter is named getReturnedProducts, but it returns the distributorDalleVik field as is.
     */
    public DalleVikDTO getReturnedProducts() {
        return distributorDalleVik;
    }
}
