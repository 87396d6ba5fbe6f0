package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Request body of the MovementSubmit call; the field names are the JSON keys.
 */
public class MovementSubmitRequest implements Serializable {
    private String fromDate;
    private String toDate;
    private Boolean autoApprove;

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setAutoApprove(Boolean autoApprove) {
        this.autoApprove = autoApprove;
    }
}
