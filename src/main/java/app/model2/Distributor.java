/*
 * Holds one distributor as a Room row. Every private field maps to a column of the same name,
 * except databaseId, which is stored as __id. Room reads and writes the fields through the
 * matching getter and setter pairs. Every field is a boxed type, so any column may be null, and a
 * caller that unboxes a Boolean or Double without checking will throw. Lists and dates are kept as
 * plain text columns rather than as separate tables.
 */
package app.model2;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of the local distributor table (DistributorDaoImpl). databaseId is the local row key; id
 * is the server id every lookup matches on.
 */
@Entity(tableName = "distributor")
public class Distributor {
    /**
     * Room generates this on insert when it is left null. It identifies the row only on this
     * device and says nothing about the distributor on the server.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "__id")
    private Long databaseId;
    /**
     * No unique index is declared on this column, so the table alone does not stop two rows from
     * carrying the same server id.
     */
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
     * active and deleted are separate flags, so a row can be present here while marked deleted.
     * Readers decide which rows to skip.
     */
    private Boolean active;
    private Boolean deleted;
    /**
     * Both coordinates are nullable and independent, so a row may have one without the other. Code
     * that uses the position must check both before unboxing.
     */
    private Double latitude;
    private Double longitude;
    private Long organizationId;
    private Long distributorTypeId;
    private String distributorTypeName;
    /**
     * Together with balance, creditLimit and due, this holds the credit figures as they were
     * synced. Nothing in this class derives one figure from another, so due is not recomputed when
     * balance or creditLimit changes.
     */
    private Boolean checkCredit;
    private Double balance;
    private Double creditLimit;
    private Double due;
    /**
     * The four monthly totals are stored as given, with no link between them here. For example, a
     * current month total is not moved into the previous month fields when the month changes.
     */
    private Double currentMonthInvoicedAmount;
    private Double currentMonthPaymentAmount;
    private Double previousMonthInvoicedAmount;
    private Double previousMonthPaymentAmount;
    /**
     * Each of these three fields packs a whole list into one text column. SQL can match it only as
     * text, not by single element.
     */
    private String allMarketIdList;
    private String marketJson;
    private String allProductLineIdList;
    /**
     * Dates are kept as strings, so ordering or comparing them in SQL is a text comparison. It
     * gives date order only if every value uses the same fixed-width format.
     */
    private String lastVisitDate;
    private String lastOrderDate;
    private Double lastOrderAmount;
    /**
     * This is also text, stored as given. No link to lastVisitDate or lastOrderDate is kept here.
     */
    private String lastVisitOrderUpdatedAt;

    /**
     * Room needs a public getter and setter pair for each private field. Renaming one side of a
     * pair without the other breaks the column mapping at compile time.
     */
    public Long getDatabaseId() {
        return databaseId;
    }

    public void setDatabaseId(Long databaseId) {
        this.databaseId = databaseId;
    }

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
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

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getDistributorTypeId() {
        return distributorTypeId;
    }

    public void setDistributorTypeId(Long distributorTypeId) {
        this.distributorTypeId = distributorTypeId;
    }

    public String getDistributorTypeName() {
        return distributorTypeName;
    }

    public void setDistributorTypeName(String distributorTypeName) {
        this.distributorTypeName = distributorTypeName;
    }

    public Boolean getCheckCredit() {
        return checkCredit;
    }

    public void setCheckCredit(Boolean checkCredit) {
        this.checkCredit = checkCredit;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public Double getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(Double creditLimit) {
        this.creditLimit = creditLimit;
    }

    public Double getDue() {
        return due;
    }

    public void setDue(Double due) {
        this.due = due;
    }

    public Double getCurrentMonthInvoicedAmount() {
        return currentMonthInvoicedAmount;
    }

    public void setCurrentMonthInvoicedAmount(Double currentMonthInvoicedAmount) {
        this.currentMonthInvoicedAmount = currentMonthInvoicedAmount;
    }

    public Double getCurrentMonthPaymentAmount() {
        return currentMonthPaymentAmount;
    }

    public void setCurrentMonthPaymentAmount(Double currentMonthPaymentAmount) {
        this.currentMonthPaymentAmount = currentMonthPaymentAmount;
    }

    public Double getPreviousMonthInvoicedAmount() {
        return previousMonthInvoicedAmount;
    }

    public void setPreviousMonthInvoicedAmount(Double previousMonthInvoicedAmount) {
        this.previousMonthInvoicedAmount = previousMonthInvoicedAmount;
    }

    public Double getPreviousMonthPaymentAmount() {
        return previousMonthPaymentAmount;
    }

    public void setPreviousMonthPaymentAmount(Double previousMonthPaymentAmount) {
        this.previousMonthPaymentAmount = previousMonthPaymentAmount;
    }

    public String getAllMarketIdList() {
        return allMarketIdList;
    }

    public void setAllMarketIdList(String allMarketIdList) {
        this.allMarketIdList = allMarketIdList;
    }

    public String getMarketJson() {
        return marketJson;
    }

    public void setMarketJson(String marketJson) {
        this.marketJson = marketJson;
    }

    public String getAllProductLineIdList() {
        return allProductLineIdList;
    }

    public void setAllProductLineIdList(String allProductLineIdList) {
        this.allProductLineIdList = allProductLineIdList;
    }

    public String getLastVisitDate() {
        return lastVisitDate;
    }

    public void setLastVisitDate(String lastVisitDate) {
        this.lastVisitDate = lastVisitDate;
    }

    public String getLastOrderDate() {
        return lastOrderDate;
    }

    public void setLastOrderDate(String lastOrderDate) {
        this.lastOrderDate = lastOrderDate;
    }

    public Double getLastOrderAmount() {
        return lastOrderAmount;
    }

    public void setLastOrderAmount(Double lastOrderAmount) {
        this.lastOrderAmount = lastOrderAmount;
    }

    public String getLastVisitOrderUpdatedAt() {
        return lastVisitOrderUpdatedAt;
    }

    public void setLastVisitOrderUpdatedAt(String lastVisitOrderUpdatedAt) {
        this.lastVisitOrderUpdatedAt = lastVisitOrderUpdatedAt;
    }
}
