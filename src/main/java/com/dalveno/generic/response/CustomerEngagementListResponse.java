package com.dalveno.generic.response;

/**
 * Reply of the CustomerEngagementList call: the common envelope (see {@link BaseResponse}) with the payload
 * in data.
 */
public class CustomerEngagementListResponse extends BaseResponse {
    private CustomerEngagementListResponseData data;

    public CustomerEngagementListResponseData getData() {
        return data;
    }
}
