package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Request body of the AttendanceLocationUpdate call; the field names are the JSON keys.
 */
public class AttendanceLocationUpdateReqDTO implements Serializable {
    private Double attendanceLat;
    private Double attendanceLon;

    public AttendanceLocationUpdateReqDTO(Double attendanceLat, Double attendanceLon) {
        this.attendanceLat = attendanceLat;
        this.attendanceLon = attendanceLon;
    }
}
