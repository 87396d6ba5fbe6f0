package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * PaymentMethod record as the server sends and receives it; the field names are the JSON keys. Its
 * id names the method, so a payment sent back (an edit) keeps it.
 */
public class PaymentMethodDTO implements Serializable {
    private Long id;
    private String name;
    private Boolean showBankAccount;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Boolean getShowBankAccount() {
        return showBankAccount;
    }
}
