package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.MyAttendanceDto;

import java.io.Serializable;
import java.util.List;

/**
 * Payload of {@link TodayMyAttendanceListResponse}: the records in content.
 */
public class TodayMyAttendanceListResponseData implements Serializable {
    private List<MyAttendanceDto> content;

    public List<MyAttendanceDto> getContent() {
        return content;
    }
}
