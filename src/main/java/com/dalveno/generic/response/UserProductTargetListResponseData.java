/*
 * Carries the UserProductTargetList reply's UserProductTargetDTO entries; getContent returns the
 * held list reference, null if never set.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.UserProductTargetDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link UserProductTargetListResponse}.
 */
public class UserProductTargetListResponseData implements Serializable {
    private List<UserProductTargetDTO> content;

    public List<UserProductTargetDTO> getContent() {
        return content;
    }
}
