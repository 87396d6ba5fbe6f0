package com.dalveno.generic.response;

/**
 * Reply of the fmcgCustomerInvoiceList call: the common envelope (see {@link BaseResponse}) with the payload
 * in data.
 */
public class fmcgCustomerInvoiceListResponse extends BaseResponse {
    private fmcgCustomerInvoiceListResponseData data;

    public fmcgCustomerInvoiceListResponseData getData() {
        return data;
    }
}
