package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * PaymentMethod record as the server sends and receives it; the field names are the JSON keys.
 */
public class PaymentMethodDTO implements Serializable {
    private String name;
    private Boolean showBankAccount;

    public String getName() {
        return name;
    }

    public Boolean getShowBankAccount() {
        return showBankAccount;
    }
}
