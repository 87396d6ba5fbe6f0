package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * ImsSummaryByCategory record as the server sends and receives it; the field names are the JSON keys.
 */
public class ImsSummaryByCategoryDto implements Serializable {
    private String brandName;
    private Double quantity;

    public String getBrandName() {
        return brandName;
    }

    public Double getQuantity() {
        return quantity;
    }
}
