package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * Request body of the TeamScheduleOfDay call; the field names are the JSON keys.
 */
public class TeamScheduleOfDayRequestDto implements Serializable {
    private String date;
    private String guid;
    private Integer pageNumber;
    private Integer recordsPerPage;

    public void setDate(String date) {
        this.date = date;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setRecordsPerPage(Integer recordsPerPage) {
        this.recordsPerPage = recordsPerPage;
    }
}
