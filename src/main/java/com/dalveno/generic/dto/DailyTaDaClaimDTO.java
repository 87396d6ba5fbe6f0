package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * DailyTaDaClaim record as the server sends and receives it; the field names are the JSON keys.
 */
public class DailyTaDaClaimDTO implements Serializable {
    private Long id;
    private String date;
    private Double amount;
    private String userName;
    private String approvalStatus;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public Double getAmount() {
        return amount;
    }

    public String getUserName() {
        return userName;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }
}
