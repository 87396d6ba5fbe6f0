package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * BankAccount record as the server sends and receives it; the field names are the JSON keys.
 */
public class BankAccountDTO implements Serializable {
    private String branchName;
    private String accountNo;
    private String bankName;

    public String getBranchName() {
        return branchName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getBankName() {
        return bankName;
    }
}
