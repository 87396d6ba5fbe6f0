package com.dalveno.generic.response;

/**
 * Reply of the DealerInvoiceList call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class DealerInvoiceListResponse extends BaseResponse {
    private DealerInvoiceListResponseData data;

    public DealerInvoiceListResponseData getData() {
        return data;
    }
}
