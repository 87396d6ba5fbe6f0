/*
 * Carries one retailer entry of a list reply: names and code, an image with its type, a map
 * position, an address, an asset count and a market id. Only getters exist, so fields arrive
 * already filled and are read as given.
 */
package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * MyRetailerList record as the server sends and receives it; the field names are the JSON keys.
 */
public class MyRetailerListDto implements Serializable {
    private Long id;
    private String customerName;
    private String customerCode;
    private String image;
    private String imageType;
    /**
     * Boxed, so an absent value leaves null here; check for null before unboxing to double.
     */
    private Double latitude;
    private Double longitude;
    private String address;
    private Integer assetCount;
    private Long marketId;

    public Long getId() {
        return id;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getImage() {
        return image;
    }

    public String getImageType() {
        return imageType;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public Integer getAssetCount() {
        return assetCount;
    }

    public Long getMarketId() {
        return marketId;
    }
}
