package com.dalveno.generic.dto;

/**
 * DailyShift record as the server sends and receives it; the field names are the JSON keys.
 */
public class DailyShiftDTO extends BaseEntityDTO {
    private String startTime;
    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
