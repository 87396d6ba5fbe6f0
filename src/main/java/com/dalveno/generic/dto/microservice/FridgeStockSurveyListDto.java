package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * FridgeStockSurveyList record as the server sends and receives it; the field names are the JSON keys.
 */
public class FridgeStockSurveyListDto implements Serializable {
    private Long id;
    private String createdAt;
    private String salesProjection;

    public Long getId() {
        return id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getSalesProjection() {
        return salesProjection;
    }
}
