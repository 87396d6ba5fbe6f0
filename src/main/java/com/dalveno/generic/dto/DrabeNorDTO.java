/*
 * Carries a DrabeNor's dealer, distributor and bank account, on top of the fields it inherits from
 * PaymentDTO. Each of its own fields has a getter and a setter, so it can be built locally and
 * sent as well as read from JSON.
 */
package com.dalveno.generic.dto;

/**
 * DrabeNor record as the server sends and receives it; the field names are the JSON keys.
 */
public class DrabeNorDTO extends PaymentDTO {
    private Long id;
    private DealerDTO dealer;
    private DistributorDTO distributor;
    private BankAccountDTO bankAccount;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public DealerDTO getDealer() {
        return dealer;
    }

    public void setDealer(DealerDTO dealer) {
        this.dealer = dealer;
    }

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    public BankAccountDTO getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(BankAccountDTO bankAccount) {
        this.bankAccount = bankAccount;
    }
}
