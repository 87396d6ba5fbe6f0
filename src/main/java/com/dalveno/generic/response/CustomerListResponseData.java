/*
 * Carries the retailers of a CustomerList reply in content, with the inherited page block giving
 * its place among all pages.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.MyRetailerListDto;

import java.util.List;

/**
 * Payload (data) of {@link CustomerListResponse}.
 */
public class CustomerListResponseData extends BaseMicroServiceListResponseData {
    private List<MyRetailerListDto> content;

    public List<MyRetailerListDto> getContent() {
        return content;
    }
}
