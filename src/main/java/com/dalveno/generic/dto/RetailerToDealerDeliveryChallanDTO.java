/*
 * Carries a delivery challan raised against a retailer-to-dealer invoice. Only the invoice id and
 * the date have setters, so a challan built here names just those two. Id, retailer, dealer,
 * total, approval status and lines can only be read, and this class never sets them.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

/**
 * RetailerToDealerDeliveryChallan record as the server sends and receives it; the field names are the JSON
 * keys. A delivery takes a retailer-to-dealer invoice's retailer, dealer and lines.
 */
public class RetailerToDealerDeliveryChallanDTO implements Serializable {
    private Long id;
    /**
     * Its setter is the only way code here ties a challan to an invoice.
     */
    private Long retailerToDealerInvoiceId;
    private CustomerDTO retailer;
    private DealerDTO dealer;
    private String date;
    private Double totalAmount;
    private String approvalStatus;
    /**
     * Lines reuse the item type nested in CustomerInvoiceListDTO, so they have the same shape as
     * invoice list lines.
     */
    private List<CustomerInvoiceListDTO.ItemDto> items;

    public Long getId() {
        return id;
    }

    public Long getRetailerToDealerInvoiceId() {
        return retailerToDealerInvoiceId;
    }

    public void setRetailerToDealerInvoiceId(Long retailerToDealerInvoiceId) {
        this.retailerToDealerInvoiceId = retailerToDealerInvoiceId;
    }

    public CustomerDTO getRetailer() {
        return retailer;
    }

    public DealerDTO getDealer() {
        return dealer;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public List<CustomerInvoiceListDTO.ItemDto> getItems() {
        return items;
    }
}
