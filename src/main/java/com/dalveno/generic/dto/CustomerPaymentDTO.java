package com.dalveno.generic.dto;

/**
 * CustomerPayment record as the server sends and receives it; the field names are the JSON keys.
 */
public class CustomerPaymentDTO extends PaymentDTO {
    private CustomerDTO customer;
    private DistributorDTO distributor;
    private BankAccountDTO bankAccount;

    public CustomerDTO getCustomer() {
        return customer;
    }

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public BankAccountDTO getBankAccount() {
        return bankAccount;
    }
}
