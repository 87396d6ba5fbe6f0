/*
 * Builds the body of a monthly team-schedule request: a guid, a year and month, paging by page
 * number and records per page, a search key, a user id and a plan filter. Only setters exist, so
 * callers fill the fields and any setter left uncalled leaves its field null.
 */
package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * Request body of the TeamScheduleOfMonth call; the field names are the JSON keys.
 */
public class TeamScheduleOfMonthRequestDto implements Serializable {
    private String guid;
    /**
     * A String rather than a Boolean, so the caller passes this flag as text.
     */
    private String hasPlan;
    private Integer month;
    private Integer pageNumber;
    private Integer recordsPerPage;
    private String searchKey;
    private Long userId;
    private Integer year;

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setHasPlan(String hasPlan) {
        this.hasPlan = hasPlan;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setRecordsPerPage(Integer recordsPerPage) {
        this.recordsPerPage = recordsPerPage;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setYear(Integer year) {
        this.year = year;
    }
}
