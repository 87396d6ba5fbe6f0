package com.dalveno.generic.response;

/**
 * Reply of the VisitedCustomerIdList call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class VisitedCustomerIdListResponse extends BaseResponse {
    private VisitedCustomerIdListResponseData data;

    public VisitedCustomerIdListResponseData getData() {
        return data;
    }
}
