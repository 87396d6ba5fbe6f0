package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * Request body of the InvoiceAdd call; the field names are the JSON keys.
 */
public class InvoiceAddRequestDto implements Serializable {
    private Long orderId;

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }
}
