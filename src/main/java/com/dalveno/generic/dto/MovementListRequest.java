package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Request body of the MovementList call; the field names are the JSON keys.
 */
public class MovementListRequest implements Serializable {
    private String fromDate;
    private Boolean selfMovement;
    private String toDate;

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setSelfMovement(Boolean selfMovement) {
        this.selfMovement = selfMovement;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
