package com.dalveno.generic.dto.targetAndAchievement;

import com.dalveno.generic.dto.MarketDTO;

import java.io.Serializable;

/**
 * A market's sales of a period against its target, as the server sends it; the field names are the
 * JSON keys.
 */
public class VelviRenDTO implements Serializable {
    private MarketDTO market;
    private Double targetAmount;
    private Double salesAmount;

    public MarketDTO getMarket() {
        return market;
    }

    public Double getTargetAmount() {
        return targetAmount;
    }

    public Double getSalesAmount() {
        return salesAmount;
    }
}
