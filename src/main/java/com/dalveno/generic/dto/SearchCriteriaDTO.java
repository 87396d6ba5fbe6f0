/*
 * Collects the filter values of a list query in one object whose methods are all setters, so Java
 * code here only writes criteria and never reads them back. Each field is a boxed number, Boolean,
 * String or List and starts null, letting a caller set just the filters it needs. The setters
 * assign the given reference without copying, so a list changed after being passed in is changed
 * in the criteria too.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

/**
 * SearchCriteria record as the server sends and receives it; the field names are the JSON keys.
 */
public class SearchCriteriaDTO implements Serializable {
    /**
     * Boolean rather than boolean, so passing null leaves the flag unset instead of forcing false;
     * the same holds for every flag below.
     */
    private Boolean active;
    /**
     * Dates are plain strings with no format or order check here, so a from-date later than the
     * to-date is stored as given.
     */
    private String fromDate;
    private String toDate;
    private Long distributorId;
    /**
     * A null list and an empty list are different values: null leaves the filter unset, while an
     * empty list sets it with no ids.
     */
    private List<Long> marketIdList;
    private String approveFilter;
    /**
     * Year and month take any Integer with no range check, so a month of 0 or 13 passes through
     * unchanged.
     */
    private Integer year;
    private Integer month;
    private Long userId;
    private Long customerId;
    private Boolean isComplete;
    private String orderType;
    private String paymentType;
    private String responseFields;
    private Long solnoToId;
    private String invoiceStatusFilter;
    private Long dealerId;
    private Long orderId;
    private Long productId;
    /**
     * The three for-flags are separate fields, and nothing here prevents more than one being true.
     */
    private Boolean forCustomer;
    private Boolean forDistributor;
    private Boolean forProject;
    private Long id;
    /**
     * Held apart from userId; both may be set, and nothing here checks that they differ.
     */
    private Long notUserId;
    private Long projectId;
    private List<String> serialList;
    /**
     * Sort field and direction are free text set separately, so one can be set without the other.
     */
    private String sortBy;
    private String sortOrder;
    private Boolean subordinatesOnly;
    private String date;
    private String deliveryStatus;
    /**
     * These date-time bounds sit beside fromDate and toDate, and both pairs can be set together.
     */
    private String fromDateTime;
    private List<String> nameList;
    private String organizationCode;
    private List<Long> productIdList;
    private Long productLineId;
    private String returnStatusFilter;
    private List<String> settingsList;
    private String toDateTime;
    private Long userRoleId;

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setDistributorId(Long distributorId) {
        this.distributorId = distributorId;
    }

    public void setMarketIdList(List<Long> marketIdList) {
        this.marketIdList = marketIdList;
    }

    public void setApproveFilter(String approveFilter) {
        this.approveFilter = approveFilter;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setIsComplete(Boolean isComplete) {
        this.isComplete = isComplete;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setResponseFields(String responseFields) {
        this.responseFields = responseFields;
    }

    public void setSolnoToId(Long solnoToId) {
        this.solnoToId = solnoToId;
    }

    public void setInvoiceStatusFilter(String invoiceStatusFilter) {
        this.invoiceStatusFilter = invoiceStatusFilter;
    }

    public void setDealerId(Long dealerId) {
        this.dealerId = dealerId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setForCustomer(Boolean forCustomer) {
        this.forCustomer = forCustomer;
    }

    public void setForDistributor(Boolean forDistributor) {
        this.forDistributor = forDistributor;
    }

    public void setForProject(Boolean forProject) {
        this.forProject = forProject;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNotUserId(Long notUserId) {
        this.notUserId = notUserId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public void setSerialList(List<String> serialList) {
        this.serialList = serialList;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSubordinatesOnly(Boolean subordinatesOnly) {
        this.subordinatesOnly = subordinatesOnly;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public void setFromDateTime(String fromDateTime) {
        this.fromDateTime = fromDateTime;
    }

    public void setNameList(List<String> nameList) {
        this.nameList = nameList;
    }

    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    /**
     * The id list sits beside the single productId, and setting one leaves the other as it was.
     */
    public void setProductIdList(List<Long> productIdList) {
        this.productIdList = productIdList;
    }

    public void setProductLineId(Long productLineId) {
        this.productLineId = productLineId;
    }

    public void setReturnStatusFilter(String returnStatusFilter) {
        this.returnStatusFilter = returnStatusFilter;
    }

    public void setSettingsList(List<String> settingsList) {
        this.settingsList = settingsList;
    }

    /**
     * Like every setter here, it overwrites any earlier value, and calling it with null clears the
     * filter again.
     */
    public void setToDateTime(String toDateTime) {
        this.toDateTime = toDateTime;
    }

    public void setUserRoleId(Long userRoleId) {
        this.userRoleId = userRoleId;
    }
}
