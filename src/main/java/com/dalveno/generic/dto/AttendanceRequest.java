package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Request body of the Attendance call; the field names are the JSON keys.
 */
public class AttendanceRequest implements Serializable {
}
