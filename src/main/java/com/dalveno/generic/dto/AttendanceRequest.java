package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Request body of the Attendance call; the field names are the JSON keys.
 */
public class AttendanceRequest implements Serializable {
    private String attendanceType;
    private Long shiftId;
    private Double latitude;
    private Double longitude;
    private String remarks;
    /** Id of the photo uploaded to file/upload/attendance, when one was taken. */
    private Long fileId;

    public void setAttendanceType(String attendanceType) {
        this.attendanceType = attendanceType;
    }

    public void setShiftId(Long shiftId) {
        this.shiftId = shiftId;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }
}
