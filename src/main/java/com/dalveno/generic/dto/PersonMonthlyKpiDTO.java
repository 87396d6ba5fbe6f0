package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * PersonMonthlyKpi record as the server sends and receives it; the field names are the JSON keys.
 */
public class PersonMonthlyKpiDTO implements Serializable {
    private String kpiName;
    private Double target;
    private Double achievement;

    public String getKpiName() {
        return kpiName;
    }

    public Double getTarget() {
        return target;
    }

    public Double getAchievement() {
        return achievement;
    }
}
