package com.dalveno.generic.dto;

/**
 * RetailerToGalriMex record as the server sends and receives it; the field names are the JSON keys.
 */
public class RetailerToGalriMexDTO extends OrderBaseDTO {
    private CustomerDTO customer;
    private Integer itemCount;
    private Long id;

    public CustomerDTO getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getItemCount() {
        return itemCount;
    }
}
