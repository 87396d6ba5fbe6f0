package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * DistributorTransaction record as the server sends and receives it; the field names are the JSON keys.
 */
public class DistributorTransactionDTO implements Serializable {
    private String date;
    private String transactionType;
    private Double amount;

    public String getDate() {
        return date;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public Double getAmount() {
        return amount;
    }
}
