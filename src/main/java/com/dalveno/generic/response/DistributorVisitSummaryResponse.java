package com.dalveno.generic.response;

/**
 * Reply of the DistributorVisitSummary call: the common envelope (see {@link BaseResponse}) with the payload
 * in data.
 */
public class DistributorVisitSummaryResponse extends BaseResponse {
    private DistributorVisitSummaryResponseData data;

    public DistributorVisitSummaryResponseData getData() {
        return data;
    }
}
