/*
 * Holds one customer's code, name, address, coordinates, market id, asset count and an image with
 * its type, each with a getter and setter, on top of the approval flag inherited from ApproveDTO,
 * which has only a getter. Serializable comes from that parent, so this class needs no declaration
 * of its own.
 */
package com.dalveno.generic.dto;

/**
 * Customer record as the server sends and receives it; the field names are the JSON keys.
 */
public class CustomerDTO extends ApproveDTO {
    /**
     * Declared here because ApproveDTO carries no id; this class does not extend BaseEntityDTO, so
     * the display name lives in customerName instead.
     */
    private Long id;
    private Integer assetCount;
    private String customerName;
    private String image;
    private String imageType;
    private String customerCode;
    /**
     * Boxed Double, so an unset coordinate reads as null rather than 0, and unboxing it would
     * throw NullPointerException.
     */
    private Double latitude;
    private Double longitude;
    private String address;
    private Long marketId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getAssetCount() {
        return assetCount;
    }

    public void setAssetCount(Integer assetCount) {
        this.assetCount = assetCount;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Long getMarketId() {
        return marketId;
    }

    public void setMarketId(Long marketId) {
        this.marketId = marketId;
    }
}
