package com.dalveno.generic.dto;

/**
 * OrganizationBankAccount record as the server sends and receives it; the field names are the JSON keys.
 * A bank account (bank, branch, account number), so BankAccountAdapter lists it.
 */
public class OrganizationBankAccountDTO extends BankAccountDTO {
}
