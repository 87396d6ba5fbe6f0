package com.dalveno.generic.dto;

/**
 * ProductBrand record as the server sends and receives it; the field names are the JSON keys.
 */
public class ProductBrandDTO extends BaseEntityDTO {
    private String code;
    private Boolean active;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }
}
