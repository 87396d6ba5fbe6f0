/*
 * Holds the product records of ProductListResponse; any other fields come from
 * BaseMicroServiceListResponseData.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.MyProductListDto;

import java.util.List;

/**
 * Payload (data) of {@link ProductListResponse}.
 */
public class ProductListResponseData extends BaseMicroServiceListResponseData {
    private List<MyProductListDto> content;

    /**
     * Returns the stored list itself, or null.
     */
    public List<MyProductListDto> getContent() {
        return content;
    }
}
