package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * TeamScheduleOfDay record as the server sends and receives it; the field names are the JSON keys.
 * One schedule entry of a team member on the day.
 */
public class TeamScheduleOfDayDto implements Serializable {
    private String userName;
    private String workScheduleType;
    private String displayLabel;

    public String getUserName() {
        return userName;
    }

    public String getWorkScheduleType() {
        return workScheduleType;
    }

    public String getDisplayLabel() {
        return displayLabel;
    }
}
