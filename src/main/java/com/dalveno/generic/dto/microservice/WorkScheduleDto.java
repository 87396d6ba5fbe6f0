package com.dalveno.generic.dto.microservice;

import java.io.Serializable;
import java.util.List;

/**
 * WorkSchedule record as the server sends and receives it; the field names are the JSON keys.
 */
public class WorkScheduleDto implements Serializable {
    private String displayLabel;
    private List<Long> projectIds;
    private String workScheduleType;

    public String getDisplayLabel() {
        return displayLabel;
    }

    public List<Long> getProjectIds() {
        return projectIds;
    }

    public String getWorkScheduleType() {
        return workScheduleType;
    }
}
