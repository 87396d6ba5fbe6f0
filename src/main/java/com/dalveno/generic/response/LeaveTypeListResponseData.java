package com.dalveno.generic.response;

import com.dalveno.generic.dto.BaseEntityDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link LeaveTypeListResponse}: the leave types, each an id and a name.
 */
public class LeaveTypeListResponseData implements Serializable {
    private List<BaseEntityDTO> content;

    public List<BaseEntityDTO> getContent() {
        return content;
    }
}
