/*
 * Holds the balance as a boxed Double, so a missing key yields null, not zero.
 */
package com.dalveno.generic.response;

import java.io.Serializable;

/**
 * Payload (data) of {@link DistributorBalanceResponse}.
 */
public class DistributorBalanceResponseData implements Serializable {
    private Double balance;

    public Double getBalance() {
        return balance;
    }
}
