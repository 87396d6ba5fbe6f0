package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * Request body of the NewIncome call; the field names are the JSON keys. The income list gives back
 * the incomes as they were added.
 */
public class NewIncomeRequestDto implements Serializable {
    private Long distributorId;
    private String date;
    private Double amount;
    private String note;

    public void setDistributorId(Long distributorId) {
        this.distributorId = distributorId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    /** What the service was. */
    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
