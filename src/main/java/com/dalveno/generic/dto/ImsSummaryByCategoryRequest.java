package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Request body of the ImsSummaryByCategory call; the field names are the JSON keys.
 */
public class ImsSummaryByCategoryRequest implements Serializable {
    private String fromDate;
    private String toDate;

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
