package com.dalveno.generic.response;

import com.dalveno.generic.dto.UserDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link AttendanceUserListResponse}: the users with their first and last
 * attendance entry of the day asked for.
 */
public class AttendanceUserListResponseData implements Serializable {
    private List<UserDTO> content;

    public List<UserDTO> getContent() {
        return content;
    }
}
