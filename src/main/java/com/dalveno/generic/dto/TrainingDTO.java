package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Training record as the server sends and receives it; the field names are the JSON keys.
 */
public class TrainingDTO implements Serializable {
    private Long id;
    private String title;
    private String description;
    private String fromDate;
    private String toDate;
    private Boolean seen;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public Boolean isSeen() {
        return seen;
    }
}
