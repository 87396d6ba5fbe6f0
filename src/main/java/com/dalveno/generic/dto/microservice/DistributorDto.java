/*
 * Holds one distributor as read from a reply: identity and contact text, a map position, credit
 * and monthly invoiced and payment totals, and its markets and product lines as nested records.
 * Only getters exist, so the values come from whatever fills the fields directly when the JSON is
 * read, and outside code cannot change them through this class. Every field is a wrapper or
 * reference type, so a key missing from the reply leaves it null rather than zero or false.
 */
package com.dalveno.generic.dto.microservice;

import java.io.Serializable;
import java.util.List;

/**
 * Distributor record as the server sends and receives it; the field names are the JSON keys.
 */
public class DistributorDto implements Serializable {
    private Long id;
    private String name;
    private String code;
    private String image;
    private String ownerName;
    private String address;
    private String phone;
    private String mobile;
    private String email;
    /**
     * active and deleted are separate nullable flags; nothing here ties one to the other, and
     * unboxing either one when it is null throws NullPointerException.
     */
    private Boolean active;
    private Boolean deleted;
    private Double latitude;
    private Double longitude;
    private Long organizationId;
    private DistributorTypeDto distributorType;
    /**
     * The credit and monthly figures are Double, so an absent amount is null, which is distinct
     * from 0.0; any sum or comparison over them must check for null first.
     */
    private Boolean checkCredit;
    private Double balance;
    private Double creditLimit;
    private Double due;
    private Double currentMonthInvoicedAmount;
    private Double currentMonthPaymentAmount;
    private Double previousMonthInvoicedAmount;
    private Double previousMonthPaymentAmount;
    private List<MarketModelDto> marketList;
    private List<ProductLineDto> productLineList;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getImage() {
        return image;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public Boolean getActive() {
        return active;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public DistributorTypeDto getDistributorType() {
        return distributorType;
    }

    public Boolean getCheckCredit() {
        return checkCredit;
    }

    public Double getBalance() {
        return balance;
    }

    public Double getCreditLimit() {
        return creditLimit;
    }

    public Double getDue() {
        return due;
    }

    public Double getCurrentMonthInvoicedAmount() {
        return currentMonthInvoicedAmount;
    }

    public Double getCurrentMonthPaymentAmount() {
        return currentMonthPaymentAmount;
    }

    public Double getPreviousMonthInvoicedAmount() {
        return previousMonthInvoicedAmount;
    }

    public Double getPreviousMonthPaymentAmount() {
        return previousMonthPaymentAmount;
    }

    /**
     * Returns the list itself, not a copy, so changes a caller makes to it show in this object.
     */
    public List<MarketModelDto> getMarketList() {
        return marketList;
    }

    public List<ProductLineDto> getProductLineList() {
        return productLineList;
    }
}
