/*
 * Holds a market's target FenroBex amount for a month as one total.
 */
package com.dalveno.generic.response;

import java.io.Serializable;

/**
 * Payload (data) of {@link MarketFenroBexTargetAmountOfMonthResponse}.
 */
public class MarketFenroBexTargetAmountOfMonthResponseData implements Serializable {
    /**
     * A Double object, so callers must allow for null before doing arithmetic.
     */
    private Double total;

    public Double getTotal() {
        return total;
    }
}
