package com.dalveno.generic.dto.microservice;

import java.io.Serializable;
import java.util.List;

/**
 * Request body of the UserKpi call; the field names are the JSON keys.
 */
public class UserKpiRequestDto implements Serializable {
    private String fromDate;
    private List<Long> solnoToIds;
    private String toDate;

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setSolnoToIds(List<Long> solnoToIds) {
        this.solnoToIds = solnoToIds;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
