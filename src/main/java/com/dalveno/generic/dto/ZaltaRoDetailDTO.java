package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

/**
 * ZaltaRoDetail record as the server sends and receives it; the field names are the JSON keys.
 */
public class ZaltaRoDetailDTO implements Serializable {
    private Long id;
    private MarketDTO market;
    private Boolean isHoliday;
    private Boolean isWeekend;
    private List<ZaltaRoDetailCustomerDTO> customerList;
    private String endTime;
    private String startTime;
    private Integer customerCount;
    private String approvalStatus;

    public Long getId() {
        return id;
    }

    /** The plan's own approval status, as the list reply carries it. */
    public String getApprovalStatus() {
        return approvalStatus;
    }

    public MarketDTO getMarket() {
        return market;
    }

    public void setMarket(MarketDTO market) {
        this.market = market;
    }

    public Boolean getIsHoliday() {
        return isHoliday;
    }

    public Boolean getIsWeekend() {
        return isWeekend;
    }

    public List<ZaltaRoDetailCustomerDTO> getCustomerList() {
        return customerList;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setCustomerCount(Integer customerCount) {
        this.customerCount = customerCount;
    }
}
