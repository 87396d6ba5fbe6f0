/*
 * Carries the UserTargetList reply's UserTargetDTO entries; getContent returns the held list, null
 * if never set.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.UserTargetDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link UserTargetListResponse}.
 */
public class UserTargetListResponseData implements Serializable {
    private List<UserTargetDTO> content;

    public List<UserTargetDTO> getContent() {
        return content;
    }
}
