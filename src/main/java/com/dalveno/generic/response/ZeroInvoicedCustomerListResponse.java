package com.dalveno.generic.response;

/**
 * Reply of the ZeroInvoicedCustomerList call: the common envelope (see {@link BaseResponse}) with the payload
 * in data.
 */
public class ZeroInvoicedCustomerListResponse extends BaseResponse {
    private ZeroInvoicedCustomerListResponseData data;

    public ZeroInvoicedCustomerListResponseData getData() {
        return data;
    }
}
