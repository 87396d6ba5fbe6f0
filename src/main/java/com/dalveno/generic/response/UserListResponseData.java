/*
 * Carries the UserList reply; its entries are SubordinateListDto, and getContent returns the held
 * list, or null if never set.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.SubordinateListDto;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link UserListResponse}.
 */
public class UserListResponseData implements Serializable {
    private List<SubordinateListDto> content;

    public List<SubordinateListDto> getContent() {
        return content;
    }
}
