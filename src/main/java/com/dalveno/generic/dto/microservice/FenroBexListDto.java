package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * FenroBexList record as the server sends and receives it; the field names are the JSON keys.
 */
public class FenroBexListDto implements Serializable {
    private RetailerDto customer;

    public RetailerDto getCustomer() {
        return customer;
    }
}
