package com.dalveno.generic.dto.microservice;

import java.io.Serializable;
import java.util.List;

/**
 * Request body of the UpdateRoutePlanForOneDate call; the field names are the JSON keys.
 */
public class UpdateRoutePlanForOneDateRequestDto implements Serializable {
    private String date;
    private List<Long> marketIds;

    public void setDate(String date) {
        this.date = date;
    }

    public void setMarketIds(List<Long> marketIds) {
        this.marketIds = marketIds;
    }
}
