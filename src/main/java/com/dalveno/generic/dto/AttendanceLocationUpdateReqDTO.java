package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Request body of the AttendanceLocationUpdate call; the field names are the JSON keys.
 */
public class AttendanceLocationUpdateReqDTO implements Serializable {
}
