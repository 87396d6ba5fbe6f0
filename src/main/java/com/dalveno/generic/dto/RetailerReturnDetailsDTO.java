package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

/**
 * A retailer return as the server sends it; the field names are the JSON keys. It names the retailer,
 * the order it is made against (if any), its reason, its approval status and its lines.
 */
public class RetailerReturnDetailsDTO implements Serializable {
    private Long id;
    private CustomerDTO retailer;
    private Long orderId;
    private String date;
    private String approvalStatus;
    private ReturnReasonDTO returnReason;
    private List<OrderDetailsBaseDTO> items;

    public Long getId() {
        return id;
    }

    public CustomerDTO getRetailer() {
        return retailer;
    }

    public Long getOrderId() {
        return orderId;
    }

    public String getDate() {
        return date;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public ReturnReasonDTO getReturnReason() {
        return returnReason;
    }

    public List<OrderDetailsBaseDTO> getItems() {
        return items;
    }
}
