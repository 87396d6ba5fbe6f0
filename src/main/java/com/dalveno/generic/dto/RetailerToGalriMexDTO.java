package com.dalveno.generic.dto;

/**
 * RetailerToGalriMex record as the server sends and receives it; the field names are the JSON keys.
 */
public class RetailerToGalriMexDTO extends OrderBaseDTO {
    private CustomerDTO customer;
    private Integer itemCount;

    public CustomerDTO getCustomer() {
        return customer;
    }

    public Integer getItemCount() {
        return itemCount;
    }
}
