/*
 * Holds one product as a Room entity in which every field is a column named after that field,
 * except the local key rowId, which is stored as __id, with the server id kept separately. Most
 * fields are boxed (Long, Double, Boolean), so any of them can be null and must be checked before
 * unboxing or arithmetic. Prices, VAT, discount bounds, order units and price formulas are kept
 * per party: distributor, dealer and customer. The getters at the end read the same fields under
 * the names the order screens use, so setting a column through its setter also changes its alias;
 * the aliases hold no state of their own.
 */
package app.model2;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One product row of the local products table (ProductDaoImpl), used as the orderable item of the
 * cart screens. rowId is the local key; id is the server product id.
 */
@Entity(tableName = "products")
public class CartItem {
    /**
     * The local key is stored in column __id, which leaves the name id free for the server product
     * id. With autoGenerate on a Long, Room treats null as unset and assigns a key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "__id")
    private Long rowId;
    /**
     * Server product id; it is not the primary key, and nothing declared here makes it unique.
     */
    private Long id;
    private String name;
    private String code;
    /**
     * Type id and type name are two plain columns, with no foreign key or index declared on
     * either.
     */
    private Long productTypeId;
    private String productTypeName;
    /**
     * Units in one pack, read as getUnitsPerPack: with 12.0, 3 packs equal 36 units. A null value
     * must be checked before unboxing.
     */
    private Double packSize;
    /**
     * The order screens read this as the distributor unit price through getDistributorPrice.
     */
    private Double tradePrice;
    /**
     * Stored as sent; no method here combines it with tradePrice.
     */
    private Double vat;
    /**
     * Dealer price and dealer VAT, read only through their own getters.
     */
    private Double dealerPrice;
    private Double dealerVat;
    /**
     * Read as the customer unit price through getCustomerPrice; rpVat beside it is stored as sent.
     */
    private Double retailerPrice;
    private Double rpVat;
    private Long productGroupId;
    private String productGroupName;
    /**
     * Stored as sent; nothing here compares retailerPrice against it.
     */
    private Double maxRetailPrice;
    /**
     * Boolean columns have three states: null, true or false. Unboxing a null one in an if throws
     * NullPointerException, while Boolean.TRUE.equals(value) treats null as false.
     */
    private Boolean discountApplicable;
    private Boolean onlyPromotional;
    /**
     * The tags are kept as one text column, not as a list.
     */
    private String productTagList;
    private Long productLineId;
    private String productLineName;
    /**
     * The brand is stored three ways (productBrand text, productBrandId and productBrandName), and
     * nothing here keeps them in step.
     */
    private String productBrand;
    private Long productBrandId;
    private String productBrandName;
    private String description;
    /**
     * Percent bounds without a party suffix belong to the customer: getCustomerDiscountPercent and
     * its min and max getters read these three fields.
     */
    private Double minDiscount;
    private Double maxDiscount;
    private Double defaultDiscount;
    /**
     * Distributor percent bounds, read through getDistributorDiscountPercent and its min and max
     * getters.
     */
    private Double minDiscountDistributor;
    private Double maxDiscountDistributor;
    private Double defaultDiscountDistributor;
    /**
     * Dealer percent bounds. No clamping between min, default and max happens in this class.
     */
    private Double minDiscountDealer;
    private Double maxDiscountDealer;
    private Double defaultDiscountDealer;
    /**
     * The availability flags are nullable Booleans like discountApplicable, so null counts as
     * neither true nor false until a reader decides.
     */
    private Boolean availableForPrimaryOrder;
    private Boolean availableForFenroBex;
    /**
     * The image URLs are kept as one text column; how the entries are separated is not fixed here.
     */
    private String imageUrlList;
    /**
     * Volume of one unit in measurementUnit: with 0.5, 12 units make 6.0 of that unit.
     */
    private Double unitVolume;
    /**
     * Discount amounts, unlike the percents above, come as min, max and default for each party.
     * The distributor and customer amounts have order-screen getters below.
     */
    private Double minDiscountAmountForDistributor;
    private Double maxDiscountAmountForDistributor;
    private Double defaultDiscountAmountForDistributor;
    private Double minDiscountAmountForDealer;
    private Double maxDiscountAmountForDealer;
    private Double defaultDiscountAmountForDealer;
    private Double minDiscountAmountForCustomer;
    private Double maxDiscountAmountForCustomer;
    private Double defaultDiscountAmountForCustomer;
    /**
     * There are three unit-name columns: measurementUnit for volume, measureUnitForPack for packs
     * and measurementUnitForUnit for single units, read by getVolumeUnitName, getPackUnitName and
     * getUnitName.
     */
    private String measurementUnit;
    /**
     * The default order unit for each party, stored as text and read by getDistributorOrderUnit
     * and getCustomerOrderUnit. SummaryUnit.findByName matches only exact UNIT, PACK or VOLUME and
     * gives null for anything else.
     */
    private String distributorOrderQuantity;
    /**
     * The price formula is kept as text, and this class never evaluates it.
     */
    private String distributorPriceFormula;
    /**
     * galriMexQuantity and availableForGalriMex are stored and returned as sent, with no logic of
     * their own here.
     */
    private String galriMexQuantity;
    private String dealerPriceFormula;
    private String customerOrderQuantity;
    private String customerPriceFormula;
    private String measureUnitForPack;
    private String measurementUnitForUnit;
    private Boolean availableForGalriMex;
    /**
     * Offer flag, also read as getHasCampaign.
     */
    private Boolean hasOffer;

    /**
     * Null until it is set or until Room assigns it on insert.
     */
    public Long getRowId() {
        return rowId;
    }

    /**
     * Leave it null for a new row so that the key is generated; a non-null value is used as the
     * key as given.
     */
    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    public Long getId() {
        return id;
    }

    /**
     * Changes the server id, which getProductId also returns.
     */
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

    public Double getPackSize() {
        return packSize;
    }

    /**
     * Also changes what getUnitsPerPack returns.
     */
    public void setPackSize(Double packSize) {
        this.packSize = packSize;
    }

    public Double getTradePrice() {
        return tradePrice;
    }

    /**
     * Also changes getDistributorPrice, since both read tradePrice: after setTradePrice(95.0),
     * getDistributorPrice() gives 95.0.
     */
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

    public Double getRetailerPrice() {
        return retailerPrice;
    }

    /**
     * Also changes getCustomerPrice.
     */
    public void setRetailerPrice(Double retailerPrice) {
        this.retailerPrice = retailerPrice;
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

    /**
     * The group id and the group name are set independently.
     */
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

    public Boolean getDiscountApplicable() {
        return discountApplicable;
    }

    public void setDiscountApplicable(Boolean discountApplicable) {
        this.discountApplicable = discountApplicable;
    }

    public Boolean getOnlyPromotional() {
        return onlyPromotional;
    }

    public void setOnlyPromotional(Boolean onlyPromotional) {
        this.onlyPromotional = onlyPromotional;
    }

    /**
     * Returns the raw text, not a parsed list.
     */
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

    /**
     * Also sets the customer minimum percent read by getCustomerMinDiscountPercent.
     */
    public void setMinDiscount(Double minDiscount) {
        this.minDiscount = minDiscount;
    }

    public Double getMaxDiscount() {
        return maxDiscount;
    }

    public void setMaxDiscount(Double maxDiscount) {
        this.maxDiscount = maxDiscount;
    }

    public Double getDefaultDiscount() {
        return defaultDiscount;
    }

    /**
     * Also changes getCustomerDiscountPercent.
     */
    public void setDefaultDiscount(Double defaultDiscount) {
        this.defaultDiscount = defaultDiscount;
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

    /**
     * Also changes getDistributorMaxDiscountPercent.
     */
    public void setMaxDiscountDistributor(Double maxDiscountDistributor) {
        this.maxDiscountDistributor = maxDiscountDistributor;
    }

    public Double getDefaultDiscountDistributor() {
        return defaultDiscountDistributor;
    }

    public void setDefaultDiscountDistributor(Double defaultDiscountDistributor) {
        this.defaultDiscountDistributor = defaultDiscountDistributor;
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

    public Double getDefaultDiscountDealer() {
        return defaultDiscountDealer;
    }

    public void setDefaultDiscountDealer(Double defaultDiscountDealer) {
        this.defaultDiscountDealer = defaultDiscountDealer;
    }

    public Boolean getAvailableForPrimaryOrder() {
        return availableForPrimaryOrder;
    }

    /**
     * A null argument stores null, not false.
     */
    public void setAvailableForPrimaryOrder(Boolean availableForPrimaryOrder) {
        this.availableForPrimaryOrder = availableForPrimaryOrder;
    }

    public Boolean getAvailableForFenroBex() {
        return availableForFenroBex;
    }

    public void setAvailableForFenroBex(Boolean availableForFenroBex) {
        this.availableForFenroBex = availableForFenroBex;
    }

    /**
     * Returns the raw text, not parsed URLs.
     */
    public String getImageUrlList() {
        return imageUrlList;
    }

    public void setImageUrlList(String imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public Double getUnitVolume() {
        return unitVolume;
    }

    /**
     * Also changes getVolumePerUnit.
     */
    public void setUnitVolume(Double unitVolume) {
        this.unitVolume = unitVolume;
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

    public Double getDefaultDiscountAmountForDistributor() {
        return defaultDiscountAmountForDistributor;
    }

    /**
     * Also changes getDistributorDiscountAmount.
     */
    public void setDefaultDiscountAmountForDistributor(Double defaultDiscountAmountForDistributor) {
        this.defaultDiscountAmountForDistributor = defaultDiscountAmountForDistributor;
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

    public Double getDefaultDiscountAmountForDealer() {
        return defaultDiscountAmountForDealer;
    }

    public void setDefaultDiscountAmountForDealer(Double defaultDiscountAmountForDealer) {
        this.defaultDiscountAmountForDealer = defaultDiscountAmountForDealer;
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

    public Double getDefaultDiscountAmountForCustomer() {
        return defaultDiscountAmountForCustomer;
    }

    /**
     * Also changes getCustomerDiscountAmount.
     */
    public void setDefaultDiscountAmountForCustomer(Double defaultDiscountAmountForCustomer) {
        this.defaultDiscountAmountForCustomer = defaultDiscountAmountForCustomer;
    }

    public String getMeasurementUnit() {
        return measurementUnit;
    }

    /**
     * Also changes getVolumeUnitName.
     */
    public void setMeasurementUnit(String measurementUnit) {
        this.measurementUnit = measurementUnit;
    }

    public String getDistributorOrderQuantity() {
        return distributorOrderQuantity;
    }

    public void setDistributorOrderQuantity(String distributorOrderQuantity) {
        this.distributorOrderQuantity = distributorOrderQuantity;
    }

    public String getDistributorPriceFormula() {
        return distributorPriceFormula;
    }

    public void setDistributorPriceFormula(String distributorPriceFormula) {
        this.distributorPriceFormula = distributorPriceFormula;
    }

    public String getGalriMexQuantity() {
        return galriMexQuantity;
    }

    public void setGalriMexQuantity(String galriMexQuantity) {
        this.galriMexQuantity = galriMexQuantity;
    }

    public String getDealerPriceFormula() {
        return dealerPriceFormula;
    }

    public void setDealerPriceFormula(String dealerPriceFormula) {
        this.dealerPriceFormula = dealerPriceFormula;
    }

    /**
     * This is the same value that getCustomerOrderUnit returns.
     */
    public String getCustomerOrderQuantity() {
        return customerOrderQuantity;
    }

    public void setCustomerOrderQuantity(String customerOrderQuantity) {
        this.customerOrderQuantity = customerOrderQuantity;
    }

    public String getCustomerPriceFormula() {
        return customerPriceFormula;
    }

    public void setCustomerPriceFormula(String customerPriceFormula) {
        this.customerPriceFormula = customerPriceFormula;
    }

    public String getMeasureUnitForPack() {
        return measureUnitForPack;
    }

    /**
     * Also changes getPackUnitName.
     */
    public void setMeasureUnitForPack(String measureUnitForPack) {
        this.measureUnitForPack = measureUnitForPack;
    }

    public String getMeasurementUnitForUnit() {
        return measurementUnitForUnit;
    }

    /**
     * Also changes getUnitName.
     */
    public void setMeasurementUnitForUnit(String measurementUnitForUnit) {
        this.measurementUnitForUnit = measurementUnitForUnit;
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

    /**
     * Also drives getHasCampaign.
     */
    public void setHasOffer(Boolean hasOffer) {
        this.hasOffer = hasOffer;
    }

    // The order screens read the columns above under the names below (CartProductAdapter,
    // ProductOrderAdapter, OrderProductAdapter).

    /** The server product id (same as getId). */
    public Long getProductId() {
        // Reads the same field as getId, so the two never differ.
        return id;
    }

    /** Unit price for a distributor order (the trade price). */
    public Double getDistributorPrice() {
        // No VAT is added; the value is tradePrice as stored.
        return tradePrice;
    }

    /** Unit price for a customer order (the retailer price). */
    public Double getCustomerPrice() {
        // Returns retailerPrice itself; rpVat is not added.
        return retailerPrice;
    }

    /** The unit a distributor order is entered in by default. */
    public String getDistributorOrderUnit() {
        return distributorOrderQuantity;
    }

    /** The unit a customer order is entered in by default. */
    public String getCustomerOrderUnit() {
        return customerOrderQuantity;
    }

    /** Number of units in one pack. */
    public Double getUnitsPerPack() {
        // A boxed Double, so callers that multiply by it must handle null first.
        return packSize;
    }

    /** Volume of one unit, in getVolumeUnitName units. */
    public Double getVolumePerUnit() {
        return unitVolume;
    }

    /**
     * Names the unit that getVolumePerUnit is measured in.
     */
    public String getVolumeUnitName() {
        return measurementUnit;
    }

    public String getUnitName() {
        return measurementUnitForUnit;
    }

    public String getPackUnitName() {
        return measureUnitForPack;
    }

    /** Default, smallest and largest discount percent of a distributor order. */
    public Double getDistributorDiscountPercent() {
        // Returns defaultDiscountDistributor, so setDefaultDiscountDistributor changes it.
        return defaultDiscountDistributor;
    }

    public Double getDistributorMinDiscountPercent() {
        return minDiscountDistributor;
    }

    /**
     * Nothing here checks that this is at least getDistributorMinDiscountPercent.
     */
    public Double getDistributorMaxDiscountPercent() {
        return maxDiscountDistributor;
    }

    /** Default, smallest and largest discount amount of a distributor order. */
    public Double getDistributorDiscountAmount() {
        // The amount counterpart of getDistributorDiscountPercent. Both can be non-null at once,
        // and nothing here chooses between them.
        return defaultDiscountAmountForDistributor;
    }

    public Double getDistributorMinDiscountAmount() {
        return minDiscountAmountForDistributor;
    }

    public Double getDistributorMaxDiscountAmount() {
        return maxDiscountAmountForDistributor;
    }

    /** Default, smallest and largest discount percent of a customer order. */
    public Double getCustomerDiscountPercent() {
        // Reads defaultDiscount, the column without a party suffix.
        return defaultDiscount;
    }

    public Double getCustomerMinDiscountPercent() {
        return minDiscount;
    }

    public Double getCustomerMaxDiscountPercent() {
        return maxDiscount;
    }

    /** Default, smallest and largest discount amount of a customer order. */
    public Double getCustomerDiscountAmount() {
        // Reads the column that ends in ForCustomer, unlike the customer percents, which have no
        // suffix.
        return defaultDiscountAmountForCustomer;
    }

    public Double getCustomerMinDiscountAmount() {
        return minDiscountAmountForCustomer;
    }

    public Double getCustomerMaxDiscountAmount() {
        // Together with getCustomerMinDiscountAmount it bounds the customer discount amount, but
        // neither is compared with the other here.
        return maxDiscountAmountForCustomer;
    }

    /** Whether an offer (campaign) applies to the product. */
    public Boolean getHasCampaign() {
        // Reads hasOffer, which may be null like every Boolean column here.
        return hasOffer;
    }
}
