/*
 * Holds the RetailerOrderByCollectorDto records that RetailerOrderByCollectorResponse carries in
 * data.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.RetailerOrderByCollectorDto;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link RetailerOrderByCollectorResponse}.
 */
public class RetailerOrderByCollectorResponseData implements Serializable {
    private List<RetailerOrderByCollectorDto> content;

    /**
     * Returns the stored list itself, not a copy, or null if content is absent.
     */
    public List<RetailerOrderByCollectorDto> getContent() {
        return content;
    }
}
