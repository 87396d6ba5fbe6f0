/*
 * Holds the RetailerOrderByRetailerDto records that RetailerOrderByRetailerResponse carries in
 * data.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.RetailerOrderByRetailerDto;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link RetailerOrderByRetailerResponse}.
 */
public class RetailerOrderByRetailerResponseData implements Serializable {
    private List<RetailerOrderByRetailerDto> content;

    /**
     * Returns the stored list itself, not a copy, or null if content is absent.
     */
    public List<RetailerOrderByRetailerDto> getContent() {
        return content;
    }
}
