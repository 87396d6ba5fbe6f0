package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

/**
 * DalleVik record as the server sends and receives it; the field names are the JSON keys: a product
 * return of a distributor, from its main or its return stock, with its lines and serial numbers.
 */
public class DalleVikDTO implements Serializable {
    private Long id;
    private DistributorDTO distributor;
    private Long distributorId;
    private String date;
    private String approvalStatus;
    private String stockType;
    private List<OrderDetailsBaseDTO> items;
    private List<String> serialList;

    public Long getId() {
        return id;
    }

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public void setDistributorId(Long distributorId) {
        this.distributorId = distributorId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public String getStockType() {
        return stockType;
    }

    public void setStockType(String stockType) {
        this.stockType = stockType;
    }

    public List<OrderDetailsBaseDTO> getItems() {
        return items;
    }

    public void setItems(List<OrderDetailsBaseDTO> items) {
        this.items = items;
    }

    public List<String> getSerialList() {
        return serialList;
    }

    public void setSerialList(List<String> serialList) {
        this.serialList = serialList;
    }
}
