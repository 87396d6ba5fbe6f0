/*
 * Holds the fridge records from the data block of a fridge-by-retailer list reply in one content
 * list.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.FridgeDto;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link FridgeListByRetailerResponse}.
 */
public class FridgeListByRetailerResponseData implements Serializable {
    /**
     * Each element is a FridgeDto, the same type that the fridge-by-serial reply returns on its
     * own.
     */
    private List<FridgeDto> content;

    public List<FridgeDto> getContent() {
        return content;
    }
}
