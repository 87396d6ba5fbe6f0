package com.dalveno.generic.response;

/**
 * Reply of the PendingRetailerCount call: the common envelope (see {@link BaseResponse}) with the count in data.
 */
public class PendingRetailerCountResponse extends BaseResponse {
    private PendingRetailerCountResponseData data;

    public PendingRetailerCountResponseData getPendingRetailerCountResponseData() {
        return data;
    }
}
