package com.dalveno.generic.response;

import com.dalveno.generic.dto.DalleVikDTO;

import java.io.Serializable;

/**
 * Payload (data) of {@link DistributorDalleVikDetailsResponse}.
 */
public class DistributorDalleVikDetailsResponseData implements Serializable {
    private DalleVikDTO returnedProducts;

    public DalleVikDTO getReturnedProducts() {
        return returnedProducts;
    }
}
