/*
 * Carries the UserMiscTargetList reply's UserMiscTargetDTO entries; getContent returns the held
 * list, null if never set.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.UserMiscTargetDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link UserMiscTargetListResponse}.
 */
public class UserMiscTargetListResponseData implements Serializable {
    private List<UserMiscTargetDTO> content;

    public List<UserMiscTargetDTO> getContent() {
        return content;
    }
}
