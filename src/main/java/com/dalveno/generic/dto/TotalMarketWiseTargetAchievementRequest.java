package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Request body of the TotalMarketWiseTargetAchievement call; the field names are the JSON keys.
 */
public class TotalMarketWiseTargetAchievementRequest implements Serializable {
    private Integer month;
    private Long reportId;
    private Integer year;

    public void setMonth(Integer month) {
        this.month = month;
    }

    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

    public void setYear(Integer year) {
        this.year = year;
    }
}
