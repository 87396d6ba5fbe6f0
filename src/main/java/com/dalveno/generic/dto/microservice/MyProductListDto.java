/*
 * Holds one product as a reply lists it: identity, pack and unit sizes with their unit labels,
 * prices and VAT figures, default, minimum and maximum discounts as values and as amounts for
 * distributor, dealer and retailer or customer, grouping by type, group, line and brand,
 * availability and offer flags, and images. The class has getters only, so its values come from
 * the reply and cannot be changed through it. Each field is a wrapper or reference type, so a key
 * the reply omits reads back as null rather than zero or false.
 */
package com.dalveno.generic.dto.microservice;

import com.dalveno.generic.dto.ProductImageDTO;

import java.io.Serializable;
import java.util.List;

/**
 * MyProductList record as the server sends and receives it; the field names are the JSON keys.
 */
public class MyProductListDto implements Serializable {
    private Long id;
    private String name;
    private String code;
    /**
     * packSize and unitVolume are Double; nothing here relates them to each other or to the
     * measurement unit labels.
     */
    private Double packSize;
    private Double unitVolume;
    private Double defaultDiscount;
    private String measurementUnit;
    private String measurementUnitForUnit;
    private Double retailerPrice;
    private Double defaultDiscountAmountForDistributor;
    /**
     * distributorOrderQuantity and retailerOrderQuantity are text, unlike the Double sizes and
     * prices, so nothing here converts or range-checks them.
     */
    private String distributorOrderQuantity;
    private Double defaultDiscountAmountForDealer;
    /**
     * discountApplicable is a separate flag from the discount values; nothing here zeroes or hides
     * the discounts when it is false or null.
     */
    private Boolean discountApplicable;
    private Double defaultDiscountAmountForRetailer;
    private String measurementUnitForPack;
    private Double defaultDiscountForDistributor;
    private String retailerOrderQuantity;
    private Double defaultDiscountForDealer;
    /**
     * galriMexQuantityType is kept as plain text; no set of allowed values is enforced here.
     */
    private String galriMexQuantityType;
    private Long productTypeId;
    private String productTypeName;
    /**
     * tradePrice, vat, dealerPrice, dealerVat, rpVat and maxRetailPrice are stored separately; no
     * price is derived from another in this class, so each reads back exactly as the reply gave
     * it.
     */
    private Double tradePrice;
    private Double vat;
    private Double dealerPrice;
    private Double dealerVat;
    private Double rpVat;
    private Long productGroupId;
    private String productGroupName;
    private Double maxRetailPrice;
    private Boolean onlyPromotional;
    /**
     * productTagList is a single String, not a collection; any splitting of it is left to the code
     * that reads it.
     */
    private String productTagList;
    private Long productLineId;
    private String productLineName;
    /**
     * productBrand, productBrandId and productBrandName are three independent fields; nothing here
     * keeps the id and the two texts in agreement.
     */
    private String productBrand;
    private Long productBrandId;
    private String productBrandName;
    private String description;
    /**
     * Each min/max discount pair is stored as sent, with no check that the minimum is at most the
     * maximum or that the default lies between them.
     */
    private Double minDiscount;
    private Double maxDiscount;
    private Double minDiscountDistributor;
    private Double maxDiscountDistributor;
    private Double minDiscountDealer;
    private Double maxDiscountDealer;
    /**
     * The availability flags are nullable Boolean; a check such as Boolean.TRUE.equals(flag)
     * treats a missing flag as false, while unboxing it directly throws NullPointerException.
     */
    private Boolean availableForPrimaryOrder;
    private Boolean availableForFenroBex;
    private Double minDiscountAmountForDistributor;
    private Double maxDiscountAmountForDistributor;
    private Double minDiscountAmountForDealer;
    private Double maxDiscountAmountForDealer;
    private Double minDiscountAmountForCustomer;
    private Double maxDiscountAmountForCustomer;
    /**
     * The three price formulas are kept as strings; nothing in this class parses or evaluates
     * them.
     */
    private String distributorPriceFormula;
    private String dealerPriceFormula;
    private String customerPriceFormula;
    private Boolean availableForGalriMex;
    private Boolean hasOffer;
    /**
     * imageList is null until filled, and its getter returns this list itself rather than a copy,
     * so a caller's change to it alters this object.
     */
    private List<ProductImageDTO> imageList;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public Double getPackSize() {
        return packSize;
    }

    public Double getUnitVolume() {
        return unitVolume;
    }

    public Double getDefaultDiscount() {
        return defaultDiscount;
    }

    public String getMeasurementUnit() {
        return measurementUnit;
    }

    public String getMeasurementUnitForUnit() {
        return measurementUnitForUnit;
    }

    public Double getRetailerPrice() {
        return retailerPrice;
    }

    public Double getDefaultDiscountAmountForDistributor() {
        return defaultDiscountAmountForDistributor;
    }

    public String getDistributorOrderQuantity() {
        return distributorOrderQuantity;
    }

    public Double getDefaultDiscountAmountForDealer() {
        return defaultDiscountAmountForDealer;
    }

    public Boolean getDiscountApplicable() {
        return discountApplicable;
    }

    public Double getDefaultDiscountAmountForRetailer() {
        return defaultDiscountAmountForRetailer;
    }

    public String getMeasurementUnitForPack() {
        return measurementUnitForPack;
    }

    public Double getDefaultDiscountForDistributor() {
        return defaultDiscountForDistributor;
    }

    public String getRetailerOrderQuantity() {
        return retailerOrderQuantity;
    }

    public Double getDefaultDiscountForDealer() {
        return defaultDiscountForDealer;
    }

    public String getGalriMexQuantityType() {
        return galriMexQuantityType;
    }

    public Long getProductTypeId() {
        return productTypeId;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public Double getTradePrice() {
        return tradePrice;
    }

    public Double getVat() {
        return vat;
    }

    public Double getDealerPrice() {
        return dealerPrice;
    }

    public Double getDealerVat() {
        return dealerVat;
    }

    public Double getRpVat() {
        return rpVat;
    }

    public Long getProductGroupId() {
        return productGroupId;
    }

    public String getProductGroupName() {
        return productGroupName;
    }

    public Double getMaxRetailPrice() {
        return maxRetailPrice;
    }

    public Boolean getOnlyPromotional() {
        return onlyPromotional;
    }

    public String getProductTagList() {
        return productTagList;
    }

    public Long getProductLineId() {
        return productLineId;
    }

    public String getProductLineName() {
        return productLineName;
    }

    public String getProductBrand() {
        return productBrand;
    }

    public Long getProductBrandId() {
        return productBrandId;
    }

    public String getProductBrandName() {
        return productBrandName;
    }

    public String getDescription() {
        return description;
    }

    public Double getMinDiscount() {
        return minDiscount;
    }

    public Double getMaxDiscount() {
        return maxDiscount;
    }

    public Double getMinDiscountDistributor() {
        return minDiscountDistributor;
    }

    public Double getMaxDiscountDistributor() {
        return maxDiscountDistributor;
    }

    public Double getMinDiscountDealer() {
        return minDiscountDealer;
    }

    public Double getMaxDiscountDealer() {
        return maxDiscountDealer;
    }

    public Boolean getAvailableForPrimaryOrder() {
        return availableForPrimaryOrder;
    }

    public Boolean getAvailableForFenroBex() {
        return availableForFenroBex;
    }

    public Double getMinDiscountAmountForDistributor() {
        return minDiscountAmountForDistributor;
    }

    public Double getMaxDiscountAmountForDistributor() {
        return maxDiscountAmountForDistributor;
    }

    public Double getMinDiscountAmountForDealer() {
        return minDiscountAmountForDealer;
    }

    public Double getMaxDiscountAmountForDealer() {
        return maxDiscountAmountForDealer;
    }

    public Double getMinDiscountAmountForCustomer() {
        return minDiscountAmountForCustomer;
    }

    public Double getMaxDiscountAmountForCustomer() {
        return maxDiscountAmountForCustomer;
    }

    public String getDistributorPriceFormula() {
        return distributorPriceFormula;
    }

    public String getDealerPriceFormula() {
        return dealerPriceFormula;
    }

    public String getCustomerPriceFormula() {
        return customerPriceFormula;
    }

    public Boolean getAvailableForGalriMex() {
        return availableForGalriMex;
    }

    public Boolean getHasOffer() {
        return hasOffer;
    }

    public List<ProductImageDTO> getImageList() {
        return imageList;
    }
}
