package com.dalveno.generic.response;

/**
 * Reply of the CustomerInvoice call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class CustomerInvoiceResponse extends BaseResponse {
    private CustomerInvoiceResponseData data;

    public CustomerInvoiceResponseData getData() {
        return data;
    }
}
