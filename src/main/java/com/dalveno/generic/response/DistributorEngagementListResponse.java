package com.dalveno.generic.response;

/**
 * Reply of the DistributorEngagementList call: the common envelope (see {@link BaseResponse}) with the
 * payload in data.
 */
public class DistributorEngagementListResponse extends BaseResponse {
    private DistributorEngagementListResponseData data;

    public DistributorEngagementListResponseData getData() {
        return data;
    }
}
