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
    /** The day, "yyyy-MM-dd"; the market (the route of a ROUTE_PLAN entry), and a TOUR's destination and purpose. */
    private String date;
    private Long marketId;
    private String destination;
    private Long purposeId;

    public String getDisplayLabel() {
        return displayLabel;
    }

    public List<Long> getProjectIds() {
        return projectIds;
    }

    public String getWorkScheduleType() {
        return workScheduleType;
    }

    public String getDate() {
        return date;
    }

    public Long getMarketId() {
        return marketId;
    }

    public String getDestination() {
        return destination;
    }

    public Long getPurposeId() {
        return purposeId;
    }
}
