/*
 * Holds the RetailerOrderByProductDto records that RetailerOrderByProductResponse carries in data.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.RetailerOrderByProductDto;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link RetailerOrderByProductResponse}.
 */
public class RetailerOrderByProductResponseData implements Serializable {
    private List<RetailerOrderByProductDto> content;

    /**
     * Returns the stored list itself, or null if content is absent.
     */
    public List<RetailerOrderByProductDto> getContent() {
        return content;
    }
}
