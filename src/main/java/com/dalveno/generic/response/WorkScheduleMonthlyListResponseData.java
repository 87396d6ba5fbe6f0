package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.WorkScheduleDto;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of the WorkScheduleMonthlyList reply.
 */
public class WorkScheduleMonthlyListResponseData implements Serializable {
    /** The month's entries, each naming its day. */
    private List<WorkScheduleDto> content;

    public List<WorkScheduleDto> getContent() {
        return content;
    }
}
