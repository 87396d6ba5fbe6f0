/*
 * Holds the SiteList reply's entries in content, typed as MyProjectListDto, on top of whatever
 * BaseMicroServiceListResponseData declares.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.MyProjectListDto;

import java.util.List;

/**
 * Payload (data) of {@link SiteListResponse}.
 */
public class SiteListResponseData extends BaseMicroServiceListResponseData {
    private List<MyProjectListDto> content;

    public List<MyProjectListDto> getContent() {
        return content;
    }
}
