/*
 * Carries the SolnoToList reply; unlike most payloads here the list sits in solnoToList, not
 * content, so its getter is getSolnoToList.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.SolnoToModelDto;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link SolnoToListResponse}.
 */
public class SolnoToListResponseData implements Serializable {
    private List<SolnoToModelDto> solnoToList;

    public List<SolnoToModelDto> getSolnoToList() {
        return solnoToList;
    }
}
