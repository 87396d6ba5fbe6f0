/*
 * Carries a dealer: its name, id, code, type and address. The name, id, code and type have
 * setters, so a dealer can be built locally and sent. The address has no setter and comes from the
 * server's JSON.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Dealer record as the server sends and receives it; the field names are the JSON keys.
 */
public class DealerDTO implements Serializable {
    private String name;
    private Long id;
    private String code;
    /**
     * The type is a nested object in the JSON, not an id.
     */
    private DealerTypeDTO dealerType;
    private String address;

    public String getName() {
        return name;
    }

    public Long getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DealerTypeDTO getDealerType() {
        return dealerType;
    }

    public void setDealerType(DealerTypeDTO dealerType) {
        this.dealerType = dealerType;
    }

    public String getAddress() {
        return address;
    }
}
