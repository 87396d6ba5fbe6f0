package com.dalveno.generic.response;

/**
 * Reply of the InvoiceProductSummaryList call: the common envelope (see {@link BaseResponse}) with the
 * payload in data.
 */
public class InvoiceProductSummaryListResponse extends BaseResponse {
    private InvoiceProductSummaryListResponseData data;

    public InvoiceProductSummaryListResponseData getData() {
        return data;
    }
}
