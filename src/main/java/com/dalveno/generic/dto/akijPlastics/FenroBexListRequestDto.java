/*
 * Carries the paging and date-range filter of a list request; the dates are plain strings sent as
 * the caller formats them, and every field stays null until its setter runs.
 */
package com.dalveno.generic.dto.akijPlastics;

import java.io.Serializable;

/**
 * Request body of the FenroBexList call; the field names are the JSON keys.
 */
public class FenroBexListRequestDto implements Serializable {
    private String fromDate;
    private Integer pageNumber;
    private Integer recordsPerPage;
    private String toDate;

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setRecordsPerPage(Integer recordsPerPage) {
        this.recordsPerPage = recordsPerPage;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
