package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * PlanVisitOrderInvoiceKpi record as the server sends and receives it; the field names are the JSON keys.
 */
public class PlanVisitOrderInvoiceKpiDto implements Serializable {
    private Double orderAmount;
    private Double orderCount;
    private Double scheduleCall;
    private Double visitedCall;
    private Integer workingDays;

    public Double getOrderAmount() {
        return orderAmount;
    }

    public Double getOrderCount() {
        return orderCount;
    }

    public Double getScheduleCall() {
        return scheduleCall;
    }

    public Double getVisitedCall() {
        return visitedCall;
    }

    public Integer getWorkingDays() {
        return workingDays;
    }
}
