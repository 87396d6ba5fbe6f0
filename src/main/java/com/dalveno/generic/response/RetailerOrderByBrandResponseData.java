/*
 * Holds the RetailerOrderByBrandDto records that RetailerOrderByBrandResponse carries in data.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.RetailerOrderByBrandDto;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link RetailerOrderByBrandResponse}.
 */
public class RetailerOrderByBrandResponseData implements Serializable {
    private List<RetailerOrderByBrandDto> content;

    /**
     * Returns the stored list itself, not a copy, or null.
     */
    public List<RetailerOrderByBrandDto> getContent() {
        return content;
    }
}
