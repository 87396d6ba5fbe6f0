package com.dalveno.generic.response;

/**
 * Reply of the SalesTargetList call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class SalesTargetListResponse extends BaseResponse {
    private SalesTargetListResponseData data;

    public SalesTargetListResponseData getData() {
        return data;
    }
}
