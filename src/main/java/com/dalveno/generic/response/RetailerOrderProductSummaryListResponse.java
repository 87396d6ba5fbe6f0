package com.dalveno.generic.response;

/**
 * Reply of the RetailerOrderProductSummaryList call: the common envelope (see {@link BaseResponse}) with the
 * payload in data.
 */
public class RetailerOrderProductSummaryListResponse extends BaseResponse {
    private RetailerOrderProductSummaryListResponseData data;

    public RetailerOrderProductSummaryListResponseData getData() {
        return data;
    }
}
