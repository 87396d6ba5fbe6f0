package com.dalveno.generic.response;

/**
 * Reply of the DistributorInvoiceList call: the common envelope (see {@link BaseResponse}) with the payload
 * in data.
 */
public class DistributorInvoiceListResponse extends BaseResponse {
    private DistributorInvoiceListResponseData data;

    public DistributorInvoiceListResponseData getData() {
        return data;
    }
}
