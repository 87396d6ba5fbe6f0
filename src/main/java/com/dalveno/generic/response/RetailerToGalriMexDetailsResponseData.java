/*
 * Carries one RetailerToGalriMexDTO in the data block of RetailerToGalriMexDetailsResponse.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.RetailerToGalriMexDTO;

import java.io.Serializable;

/**
 * Payload (data) of {@link RetailerToGalriMexDetailsResponse}.
 */
public class RetailerToGalriMexDetailsResponseData implements Serializable {
    private RetailerToGalriMexDTO retailerToGalriMex;

    /**
     * Returns the stored record itself, or null when it was never set.
     */
    public RetailerToGalriMexDTO getRetailerToGalriMex() {
        return retailerToGalriMex;
    }
}
