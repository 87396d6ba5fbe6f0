package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * Request body of the PjpTour call; the field names are the JSON keys.
 */
public class PjpTourRequest implements Serializable {
    private Long userId;
    private String date;
    private Long marketId;
    private String comment;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMarketId(Long marketId) {
        this.marketId = marketId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
