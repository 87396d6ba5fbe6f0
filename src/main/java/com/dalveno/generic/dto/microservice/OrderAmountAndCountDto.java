package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * OrderAmountAndCount record as the server sends and receives it; the field names are the JSON keys.
 */
public class OrderAmountAndCountDto implements Serializable {
    private Integer count;
    private Double total;

    public Integer getCount() {
        return count;
    }

    public Double getTotal() {
        return total;
    }
}
