/*
 * Carries a distributor's id, name, code, type and image, on top of the fields it inherits from
 * ApproveDTO. Each field here has a getter and a setter, so the object can be read from JSON or
 * filled in locally and sent.
 */
package com.dalveno.generic.dto;

/**
 * Distributor record as the server sends and receives it; the field names are the JSON keys.
 */
public class DistributorDTO extends ApproveDTO {
    private Long id;
    private String name;
    private String code;
    private DistributorTypeDTO distributorType;
    /**
     * The image is held as the server's string, and nothing here loads or decodes it.
     */
    private String image;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DistributorTypeDTO getDistributorType() {
        return distributorType;
    }

    public void setDistributorType(DistributorTypeDTO distributorType) {
        this.distributorType = distributorType;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
