package com.dalveno.generic.dto.microservice;

import java.io.Serializable;
import java.util.List;

/**
 * FridgeStockSurveyDetails record as the server sends and receives it; the field names are the JSON keys.
 */
public class FridgeStockSurveyDetailsDto implements Serializable {
    private String createdAt;
    private String salesProjection;
    private String comment;
    private List<FridgeStockSurveyRequestDto.StockSurveyProduct> stockSurveyProducts;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getSalesProjection() {
        return salesProjection;
    }

    public String getComment() {
        return comment;
    }

    public List<FridgeStockSurveyRequestDto.StockSurveyProduct> getStockSurveyProducts() {
        return stockSurveyProducts;
    }
}
