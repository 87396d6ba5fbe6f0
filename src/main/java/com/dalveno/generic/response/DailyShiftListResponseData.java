package com.dalveno.generic.response;

import com.dalveno.generic.dto.DailyShiftDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload of {@link DailyShiftListResponse}: the records in content.
 */
public class DailyShiftListResponseData implements Serializable {
    private List<DailyShiftDTO> content;

    public List<DailyShiftDTO> getContent() {
        return content;
    }
}
