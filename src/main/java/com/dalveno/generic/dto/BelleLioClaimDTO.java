package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * BelleLioClaim record as the server sends and receives it; the field names are the JSON keys.
 */
public class BelleLioClaimDTO implements Serializable {
    private Long id;
    private String date;
    private Double amount;
    private Boolean isApproved;
    private String userName;

    public Long getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Double getAmount() {
        return amount;
    }

    public Boolean getIsApproved() {
        return isApproved;
    }

    public String getUserName() {
        return userName;
    }
}
