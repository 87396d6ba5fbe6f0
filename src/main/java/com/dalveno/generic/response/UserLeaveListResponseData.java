/*
 * Carries the UserLeaveList reply's UserLeaveDTO entries; getContent returns the held list, null
 * if never set.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.UserLeaveDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link UserLeaveListResponse}.
 */
public class UserLeaveListResponseData implements Serializable {
    private List<UserLeaveDTO> content;

    public List<UserLeaveDTO> getContent() {
        return content;
    }
}
