package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * ExpenseClaim record as the server sends and receives it; the field names are the JSON keys.
 */
public class ExpenseClaimDTO implements Serializable {
    private Long id;
    private MarketDTO market;
    private UserDTO user;
    private Double totalAmount;
    private String expenseDate;
    private String status;
    private String voucherCode;

    public Long getId() {
        return id;
    }

    public MarketDTO getMarket() {
        return market;
    }

    public UserDTO getUser() {
        return user;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public String getExpenseDate() {
        return expenseDate;
    }

    public String getStatus() {
        return status;
    }

    public String getVoucherCode() {
        return voucherCode;
    }
}
