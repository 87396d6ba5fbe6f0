package com.dalveno.generic.response;

/**
 * Reply of the RetailerToDealerInvoiceList call: the common envelope (see {@link BaseResponse}) with the
 * payload in data.
 */
public class RetailerToDealerInvoiceListResponse extends BaseResponse {
    private RetailerToDealerInvoiceListResponseData data;

    public RetailerToDealerInvoiceListResponseData getData() {
        return data;
    }
}
