/*
 * Carries one product's catalogue data: id, name and code, packing and measurement units, prices
 * and VAT for several buyer kinds, default discounts and discount bounds per buyer kind, and type,
 * group, line and brand ids and names. It also holds availability flags, price formulas and
 * images. Every field is a boxed or reference type with a plain getter and setter, so any value
 * may be null, and no setter checks or recomputes another field. Identity rests on id alone
 * through equals and hashCode, which lets a product taken from one list match its copy in another,
 * such as the product of an order detail.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Product record as the server sends and receives it; the field names are the JSON keys.
 */
public class ProductDTO implements Serializable {
    /**
     * The only field equals and hashCode read. Changing it through setId while the product is in a
     * HashSet, or is a HashMap key, moves its hash, and lookups then miss it. Set it before the
     * product goes into such a collection.
     */
    private Long id;
    /**
     * Stored as given. Nothing here multiplies pack size by unit volume or ties either to the
     * measurement unit strings below.
     */
    private Double packSize;
    private Double unitVolume;
    /**
     * Default discounts come in pairs, a plain one and an Amount one: this with
     * defaultDiscountAmountForRetailer, then defaultDiscountForDistributor with
     * defaultDiscountAmountForDistributor, and defaultDiscountForDealer with
     * defaultDiscountAmountForDealer. Each is set on its own, so one of a pair never follows from
     * the other here.
     */
    private Double defaultDiscount;
    private Double defaultDiscountAmountForRetailer;
    /**
     * Three separate unit labels: one general, one for packs and one for single units. Each is
     * free text with no fixed set of values here.
     */
    private String measurementUnit;
    private String measurementUnitForPack;
    private String measurementUnitForUnit;
    private Double retailerPrice;
    private Double defaultDiscountAmountForDistributor;
    private Double defaultDiscountForDistributor;
    /**
     * Text, not a number, like retailerOrderQuantity. Code that needs a count must parse it and
     * handle null or non-numeric text itself.
     */
    private String distributorOrderQuantity;
    private String name;
    private String retailerOrderQuantity;
    private String code;
    private Double defaultDiscountAmountForDealer;
    private Double defaultDiscountForDealer;
    /**
     * Like every Boolean here, it has three states, and null is distinct from false.
     * Boolean.TRUE.equals(getDiscountApplicable()) treats null as false. Using the getter directly
     * in an if unboxes it and throws NullPointerException on null.
     */
    private Boolean discountApplicable;
    /**
     * Text; this class keeps no fixed list of allowed values for it.
     */
    private String galriMexQuantityType;
    /**
     * The setter stores the given list and the getter returns that same list, so changes made
     * through either reference show in both. It is null when never set.
     */
    private List<ProductImageDTO> imageList;
    /**
     * Type, group, line and brand are each flattened into an id and a name, unlike
     * MiscSalesTargetAchievementDTO, which nests whole objects. The id and the name are set apart,
     * so changing one leaves the other as it was.
     */
    private Long productTypeId;
    private String productTypeName;
    /**
     * Prices and their VAT sit in separate fields: tradePrice with vat, dealerPrice with
     * dealerVat, and rpVat. No getter adds VAT to a price or picks a price by buyer kind.
     */
    private Double tradePrice;
    private Double vat;
    private Double dealerPrice;
    private Double dealerVat;
    private Double rpVat;
    private Long productGroupId;
    private String productGroupName;
    /**
     * Stored as given; no price here is checked against it.
     */
    private Double maxRetailPrice;
    private Boolean onlyPromotional;
    /**
     * A single String despite the name; this class does not split it into tags.
     */
    private String productTagList;
    private Long productLineId;
    private String productLineName;
    /**
     * A brand value held apart from productBrandId and productBrandName. The three are set
     * independently, so they can disagree, and code must choose which one to read.
     */
    private String productBrand;
    private Long productBrandId;
    private String productBrandName;
    private String description;
    /**
     * Discount bounds come as min and max pairs: this pair without a buyer suffix, then one pair
     * each for distributor and dealer. Further down come Amount pairs for distributor, dealer and
     * customer. Nothing here checks that min is at most max, or keeps a default discount inside
     * its bounds.
     */
    private Double minDiscount;
    private Double maxDiscount;
    private Double minDiscountDistributor;
    private Double maxDiscountDistributor;
    private Double minDiscountDealer;
    private Double maxDiscountDealer;
    /**
     * Availability flags for primary orders and FenroBex, with availableForGalriMex further down;
     * each may be null as well as true or false.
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
     * Price formulas per buyer kind are kept as text. This class neither parses nor evaluates
     * them, so a blank or null formula reaches whatever reads it unchanged.
     */
    private String distributorPriceFormula;
    private String dealerPriceFormula;
    private String customerPriceFormula;
    private Boolean availableForGalriMex;
    private Boolean hasOffer;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Double getPackSize() {
        return packSize;
    }

    public void setPackSize(Double packSize) {
        this.packSize = packSize;
    }

    public Double getUnitVolume() {
        return unitVolume;
    }

    public void setUnitVolume(Double unitVolume) {
        this.unitVolume = unitVolume;
    }

    public Double getDefaultDiscount() {
        return defaultDiscount;
    }

    public void setDefaultDiscount(Double defaultDiscount) {
        this.defaultDiscount = defaultDiscount;
    }

    public Double getDefaultDiscountAmountForRetailer() {
        return defaultDiscountAmountForRetailer;
    }

    public void setDefaultDiscountAmountForRetailer(Double defaultDiscountAmountForRetailer) {
        this.defaultDiscountAmountForRetailer = defaultDiscountAmountForRetailer;
    }

    public String getMeasurementUnit() {
        return measurementUnit;
    }

    public void setMeasurementUnit(String measurementUnit) {
        this.measurementUnit = measurementUnit;
    }

    public String getMeasurementUnitForPack() {
        return measurementUnitForPack;
    }

    public void setMeasurementUnitForPack(String measurementUnitForPack) {
        this.measurementUnitForPack = measurementUnitForPack;
    }

    public String getMeasurementUnitForUnit() {
        return measurementUnitForUnit;
    }

    public void setMeasurementUnitForUnit(String measurementUnitForUnit) {
        this.measurementUnitForUnit = measurementUnitForUnit;
    }

    public Double getRetailerPrice() {
        return retailerPrice;
    }

    public void setRetailerPrice(Double retailerPrice) {
        this.retailerPrice = retailerPrice;
    }

    public Double getDefaultDiscountAmountForDistributor() {
        return defaultDiscountAmountForDistributor;
    }

    public void setDefaultDiscountAmountForDistributor(Double defaultDiscountAmountForDistributor) {
        this.defaultDiscountAmountForDistributor = defaultDiscountAmountForDistributor;
    }

    public Double getDefaultDiscountForDistributor() {
        return defaultDiscountForDistributor;
    }

    public void setDefaultDiscountForDistributor(Double defaultDiscountForDistributor) {
        this.defaultDiscountForDistributor = defaultDiscountForDistributor;
    }

    public String getDistributorOrderQuantity() {
        return distributorOrderQuantity;
    }

    public void setDistributorOrderQuantity(String distributorOrderQuantity) {
        this.distributorOrderQuantity = distributorOrderQuantity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRetailerOrderQuantity() {
        return retailerOrderQuantity;
    }

    public void setRetailerOrderQuantity(String retailerOrderQuantity) {
        this.retailerOrderQuantity = retailerOrderQuantity;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Double getDefaultDiscountAmountForDealer() {
        return defaultDiscountAmountForDealer;
    }

    public void setDefaultDiscountAmountForDealer(Double defaultDiscountAmountForDealer) {
        this.defaultDiscountAmountForDealer = defaultDiscountAmountForDealer;
    }

    public Double getDefaultDiscountForDealer() {
        return defaultDiscountForDealer;
    }

    public void setDefaultDiscountForDealer(Double defaultDiscountForDealer) {
        this.defaultDiscountForDealer = defaultDiscountForDealer;
    }

    public Boolean getDiscountApplicable() {
        return discountApplicable;
    }

    public void setDiscountApplicable(Boolean discountApplicable) {
        this.discountApplicable = discountApplicable;
    }

    public String getGalriMexQuantityType() {
        return galriMexQuantityType;
    }

    public void setGalriMexQuantityType(String galriMexQuantityType) {
        this.galriMexQuantityType = galriMexQuantityType;
    }

    public List<ProductImageDTO> getImageList() {
        return imageList;
    }

    public void setImageList(List<ProductImageDTO> imageList) {
        this.imageList = imageList;
    }

    public Long getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(Long productTypeId) {
        this.productTypeId = productTypeId;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public Double getTradePrice() {
        return tradePrice;
    }

    public void setTradePrice(Double tradePrice) {
        this.tradePrice = tradePrice;
    }

    public Double getVat() {
        return vat;
    }

    public void setVat(Double vat) {
        this.vat = vat;
    }

    public Double getDealerPrice() {
        return dealerPrice;
    }

    public void setDealerPrice(Double dealerPrice) {
        this.dealerPrice = dealerPrice;
    }

    public Double getDealerVat() {
        return dealerVat;
    }

    public void setDealerVat(Double dealerVat) {
        this.dealerVat = dealerVat;
    }

    public Double getRpVat() {
        return rpVat;
    }

    public void setRpVat(Double rpVat) {
        this.rpVat = rpVat;
    }

    public Long getProductGroupId() {
        return productGroupId;
    }

    public void setProductGroupId(Long productGroupId) {
        this.productGroupId = productGroupId;
    }

    public String getProductGroupName() {
        return productGroupName;
    }

    public void setProductGroupName(String productGroupName) {
        this.productGroupName = productGroupName;
    }

    public Double getMaxRetailPrice() {
        return maxRetailPrice;
    }

    public void setMaxRetailPrice(Double maxRetailPrice) {
        this.maxRetailPrice = maxRetailPrice;
    }

    public Boolean getOnlyPromotional() {
        return onlyPromotional;
    }

    public void setOnlyPromotional(Boolean onlyPromotional) {
        this.onlyPromotional = onlyPromotional;
    }

    public String getProductTagList() {
        return productTagList;
    }

    public void setProductTagList(String productTagList) {
        this.productTagList = productTagList;
    }

    public Long getProductLineId() {
        return productLineId;
    }

    public void setProductLineId(Long productLineId) {
        this.productLineId = productLineId;
    }

    public String getProductLineName() {
        return productLineName;
    }

    public void setProductLineName(String productLineName) {
        this.productLineName = productLineName;
    }

    public String getProductBrand() {
        return productBrand;
    }

    public void setProductBrand(String productBrand) {
        this.productBrand = productBrand;
    }

    public Long getProductBrandId() {
        return productBrandId;
    }

    public void setProductBrandId(Long productBrandId) {
        this.productBrandId = productBrandId;
    }

    public String getProductBrandName() {
        return productBrandName;
    }

    public void setProductBrandName(String productBrandName) {
        this.productBrandName = productBrandName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Double getMinDiscount() {
        return minDiscount;
    }

    public void setMinDiscount(Double minDiscount) {
        this.minDiscount = minDiscount;
    }

    public Double getMaxDiscount() {
        return maxDiscount;
    }

    public void setMaxDiscount(Double maxDiscount) {
        this.maxDiscount = maxDiscount;
    }

    public Double getMinDiscountDistributor() {
        return minDiscountDistributor;
    }

    public void setMinDiscountDistributor(Double minDiscountDistributor) {
        this.minDiscountDistributor = minDiscountDistributor;
    }

    public Double getMaxDiscountDistributor() {
        return maxDiscountDistributor;
    }

    public void setMaxDiscountDistributor(Double maxDiscountDistributor) {
        this.maxDiscountDistributor = maxDiscountDistributor;
    }

    public Double getMinDiscountDealer() {
        return minDiscountDealer;
    }

    public void setMinDiscountDealer(Double minDiscountDealer) {
        this.minDiscountDealer = minDiscountDealer;
    }

    public Double getMaxDiscountDealer() {
        return maxDiscountDealer;
    }

    public void setMaxDiscountDealer(Double maxDiscountDealer) {
        this.maxDiscountDealer = maxDiscountDealer;
    }

    public Boolean getAvailableForPrimaryOrder() {
        return availableForPrimaryOrder;
    }

    public void setAvailableForPrimaryOrder(Boolean availableForPrimaryOrder) {
        this.availableForPrimaryOrder = availableForPrimaryOrder;
    }

    public Boolean getAvailableForFenroBex() {
        return availableForFenroBex;
    }

    public void setAvailableForFenroBex(Boolean availableForFenroBex) {
        this.availableForFenroBex = availableForFenroBex;
    }

    public Double getMinDiscountAmountForDistributor() {
        return minDiscountAmountForDistributor;
    }

    public void setMinDiscountAmountForDistributor(Double minDiscountAmountForDistributor) {
        this.minDiscountAmountForDistributor = minDiscountAmountForDistributor;
    }

    public Double getMaxDiscountAmountForDistributor() {
        return maxDiscountAmountForDistributor;
    }

    public void setMaxDiscountAmountForDistributor(Double maxDiscountAmountForDistributor) {
        this.maxDiscountAmountForDistributor = maxDiscountAmountForDistributor;
    }

    public Double getMinDiscountAmountForDealer() {
        return minDiscountAmountForDealer;
    }

    public void setMinDiscountAmountForDealer(Double minDiscountAmountForDealer) {
        this.minDiscountAmountForDealer = minDiscountAmountForDealer;
    }

    public Double getMaxDiscountAmountForDealer() {
        return maxDiscountAmountForDealer;
    }

    public void setMaxDiscountAmountForDealer(Double maxDiscountAmountForDealer) {
        this.maxDiscountAmountForDealer = maxDiscountAmountForDealer;
    }

    public Double getMinDiscountAmountForCustomer() {
        return minDiscountAmountForCustomer;
    }

    public void setMinDiscountAmountForCustomer(Double minDiscountAmountForCustomer) {
        this.minDiscountAmountForCustomer = minDiscountAmountForCustomer;
    }

    public Double getMaxDiscountAmountForCustomer() {
        return maxDiscountAmountForCustomer;
    }

    public void setMaxDiscountAmountForCustomer(Double maxDiscountAmountForCustomer) {
        this.maxDiscountAmountForCustomer = maxDiscountAmountForCustomer;
    }

    public String getDistributorPriceFormula() {
        return distributorPriceFormula;
    }

    public void setDistributorPriceFormula(String distributorPriceFormula) {
        this.distributorPriceFormula = distributorPriceFormula;
    }

    public String getDealerPriceFormula() {
        return dealerPriceFormula;
    }

    public void setDealerPriceFormula(String dealerPriceFormula) {
        this.dealerPriceFormula = dealerPriceFormula;
    }

    public String getCustomerPriceFormula() {
        return customerPriceFormula;
    }

    public void setCustomerPriceFormula(String customerPriceFormula) {
        this.customerPriceFormula = customerPriceFormula;
    }

    public Boolean getAvailableForGalriMex() {
        return availableForGalriMex;
    }

    public void setAvailableForGalriMex(Boolean availableForGalriMex) {
        this.availableForGalriMex = availableForGalriMex;
    }

    public Boolean getHasOffer() {
        return hasOffer;
    }

    public void setHasOffer(Boolean hasOffer) {
        this.hasOffer = hasOffer;
    }

    /**
     * Products are the same when their ids match, so a product from the catalogue list finds its copy
     * inside an order's details.
     */
    @Override
    public boolean equals(Object o) {
        // Returns true for the same object before any id check, which keeps equals reflexive for a
        // product whose id is null. Without it, p.equals(p) with a null id would fail the id test
        // below and return false, and a HashSet holding p could not find it.
        if (this == o) {
            return true;
        }
        // Any other object must be a ProductDTO with a non-null id equal to this one's; other
        // fields are ignored. Example: a catalogue product with id 42 and an order detail's
        // product with id 42 but a different name are equal. Two distinct products whose ids are
        // both null are not equal, and a null argument fails instanceof and gives false.
        return o instanceof ProductDTO && id != null && id.equals(((ProductDTO) o).id);
    }

    @Override
    public int hashCode() {
        // Uses the id's own hash, so equal products, which share a non-null id, share a hash: id
        // 42 gives 42. Products with a null id all hash to 0 yet stay unequal, which the equals
        // and hashCode contract allows.
        return id != null ? id.hashCode() : 0;
    }
}
