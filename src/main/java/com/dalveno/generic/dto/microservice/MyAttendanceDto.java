package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * MyAttendance record as the server sends and receives it; the field names are the JSON keys.
 */
public class MyAttendanceDto implements Serializable {
    private Long id;
    private String attendanceType;
    private Long shiftId;
    private String shiftName;
    private String createdAt;

    public Long getId() {
        return id;
    }

    public String getAttendanceType() {
        return attendanceType;
    }

    public Long getShiftId() {
        return shiftId;
    }

    public String getShiftName() {
        return shiftName;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
