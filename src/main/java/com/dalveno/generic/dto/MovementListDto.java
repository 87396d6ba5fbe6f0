package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * MovementList record as the server sends and receives it; the field names are the JSON keys.
 */
public class MovementListDto implements Serializable {
    private Long id;
    private String userName;
    private String fromDate;
    private String toDate;
    private String approvalStatus;

    public Long getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }
}
