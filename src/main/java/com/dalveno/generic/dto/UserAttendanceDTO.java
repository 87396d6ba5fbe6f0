package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * UserAttendance record as the server sends and receives it; the field names are the JSON keys.
 */
public class UserAttendanceDTO implements Serializable {
    private String attendanceType;
    private String createdAt;
    private Boolean isApproved;
    private DailyShiftDTO shift;

    public String getAttendanceType() {
        return attendanceType;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Boolean getIsApproved() {
        return isApproved;
    }

    public DailyShiftDTO getShift() {
        return shift;
    }
}
