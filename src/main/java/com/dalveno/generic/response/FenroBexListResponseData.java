/*
 * Holds two separate FenroBex lists from a list reply, content and list, each with its own element
 * type.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.dto.microservice.FenroBexListDto;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of the FenroBexList reply.
 */
public class FenroBexListResponseData implements Serializable {
    private List<FenroBexDTO> content;
    /**
     * This list is independent of content; no code here derives one list from the other or keeps
     * the two in step.
     */
    private List<FenroBexListDto> list;

    public List<FenroBexDTO> getContent() {
        return content;
    }

    public List<FenroBexListDto> getList() {
        return list;
    }
}
