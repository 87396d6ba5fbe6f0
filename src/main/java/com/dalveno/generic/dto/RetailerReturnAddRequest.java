package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Request body of the RetailerReturnAdd call; the field names are the JSON keys: the retailer returning, the
 * reason, the date and the lines.
 */
public class RetailerReturnAddRequest implements Serializable {
    private CustomerDTO retailer;
    private ReturnReasonDTO returnReason;
    private String date;
    private List<OrderDetailsBaseDTO> items;

    public void setRetailer(CustomerDTO retailer) {
        this.retailer = retailer;
    }

    public void setReturnReason(ReturnReasonDTO returnReason) {
        this.returnReason = returnReason;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setItems(List<OrderDetailsBaseDTO> items) {
        this.items = items;
    }
}
