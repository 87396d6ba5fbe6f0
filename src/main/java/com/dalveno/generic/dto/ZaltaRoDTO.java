package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * ZaltaRo record as the server sends and receives it; the field names are the JSON keys.
 * One planned day of a user's tour plan: the market to visit on the date, with the plan's month
 * and year, and its approval status.
 */
public class ZaltaRoDTO implements Serializable {
    private Long id;
    private Long userId;
    private String userName;
    private String date;
    private Integer month;
    private Integer year;
    private MarketDTO market;
    private String approvalStatus;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public MarketDTO getMarket() {
        return market;
    }

    public void setMarket(MarketDTO market) {
        this.market = market;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }
}
