package com.dalveno.generic.response;

/**
 * Reply of the VisitedRetailerCount call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class VisitedRetailerCountResponse extends BaseResponse {
    private VisitedRetailerCountResponseData data;

    public VisitedRetailerCountResponseData getData() {
        return data;
    }
}
