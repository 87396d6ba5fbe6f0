package com.dalveno.generic.response;

/**
 * Reply of the PlannedRetailerCount call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class PlannedRetailerCountResponse extends BaseResponse {
    private PlannedRetailerCountResponseData data;

    public PlannedRetailerCountResponseData getData() {
        return data;
    }
}
