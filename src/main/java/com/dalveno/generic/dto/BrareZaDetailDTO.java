/*
 * Describes one product line with a quantity and a sale quantity, plus demand and sale each broken
 * into pack, unit and volume figures; the six breakdown figures have setters but no getters, so
 * this class only writes them and never reads them back.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * BrareZaDetail record as the server sends and receives it; the field names are the JSON keys.
 */
public class BrareZaDetailDTO implements Serializable {
    private ProductDTO product;
    private Double quantity;
    private Double saleQuantity;
    private Double demandInPack;
    private Double demandInUnit;
    private Double demandInVolume;
    private Double saleInPack;
    private Double saleInUnit;
    private Double saleInVolume;

    public ProductDTO getProduct() {
        return product;
    }

    public void setProduct(ProductDTO product) {
        this.product = product;
    }

    public Double getQuantity() {
        return quantity;
    }

    /**
     * Takes a primitive double, so a caller cannot pass null here; the value is boxed into the
     * Double field, which reads as null only until this is first called.
     */
    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public Double getSaleQuantity() {
        return saleQuantity;
    }

    public void setSaleQuantity(Double saleQuantity) {
        this.saleQuantity = saleQuantity;
    }

    public void setDemandInPack(Double demandInPack) {
        this.demandInPack = demandInPack;
    }

    public void setDemandInUnit(Double demandInUnit) {
        this.demandInUnit = demandInUnit;
    }

    public void setDemandInVolume(Double demandInVolume) {
        this.demandInVolume = demandInVolume;
    }

    public void setSaleInPack(Double saleInPack) {
        this.saleInPack = saleInPack;
    }

    public void setSaleInUnit(Double saleInUnit) {
        this.saleInUnit = saleInUnit;
    }

    public void setSaleInVolume(Double saleInVolume) {
        this.saleInVolume = saleInVolume;
    }
}
