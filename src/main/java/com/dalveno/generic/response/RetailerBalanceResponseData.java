/*
 * Carries a retailer's balance as one nullable Double.
 */
package com.dalveno.generic.response;

import java.io.Serializable;

/**
 * Payload (data) of {@link RetailerBalanceResponse}.
 */
public class RetailerBalanceResponseData implements Serializable {
    private Double balance;

    /**
     * Unboxing a null result to a primitive double throws NullPointerException.
     */
    public Double getBalance() {
        return balance;
    }
}
