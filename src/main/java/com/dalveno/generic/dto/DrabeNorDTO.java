package com.dalveno.generic.dto;

/**
 * DrabeNor record as the server sends and receives it; the field names are the JSON keys.
 */
public class DrabeNorDTO extends PaymentDTO {
    private DealerDTO dealer;
    private DistributorDTO distributor;
    private BankAccountDTO bankAccount;

    public DealerDTO getDealer() {
        return dealer;
    }

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public BankAccountDTO getBankAccount() {
        return bankAccount;
    }
}
