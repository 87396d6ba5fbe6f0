package com.dalveno.generic.dto.microservice;

import com.dalveno.generic.dto.MarketDTO;

import java.io.Serializable;

/**
 * One day's route plan (a market on a date) as the server sends it; the field names are the JSON
 * keys.
 */
public class RoutePlanDto implements Serializable {
    private Long id;
    private String date;
    private MarketDTO market;

    public Long getId() {
        return id;
    }

    /** "yyyy-MM-dd". */
    public String getDate() {
        return date;
    }

    public MarketDTO getMarket() {
        return market;
    }
}
