package com.dalveno.generic.response;

/**
 * Reply of the CustomerInvoiceList call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class CustomerInvoiceListResponse extends BaseResponse {
    private CustomerInvoiceListResponseData data;

    public CustomerInvoiceListResponseData getData() {
        return data;
    }
}
