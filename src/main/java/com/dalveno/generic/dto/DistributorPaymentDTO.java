package com.dalveno.generic.dto;

/**
 * DistributorPayment record as the server sends and receives it; the field names are the JSON keys.
 */
public class DistributorPaymentDTO extends PaymentDTO {
    private DistributorDTO distributor;
    private BankAccountDTO bankAccount;

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public BankAccountDTO getBankAccount() {
        return bankAccount;
    }
}
