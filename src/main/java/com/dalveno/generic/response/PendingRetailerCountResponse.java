package com.dalveno.generic.response;

/**
 * Reply of the PendingRetailerCount call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class PendingRetailerCountResponse extends BaseResponse {
    private PendingRetailerCountResponseData pendingRetailerCountResponseData;

    public PendingRetailerCountResponseData getPendingRetailerCountResponseData() {
        return pendingRetailerCountResponseData;
    }
}
