/*
 * Holds a market's achieved FenroBex amount for a month as one total.
 */
package com.dalveno.generic.response;

import java.io.Serializable;

/**
 * Payload (data) of {@link MarketFenroBexAchievedAmountOfMonthResponse}.
 */
public class MarketFenroBexAchievedAmountOfMonthResponseData implements Serializable {
    /**
     * A Double object, so callers must check for null before unboxing it.
     */
    private Double total;

    public Double getTotal() {
        return total;
    }
}
