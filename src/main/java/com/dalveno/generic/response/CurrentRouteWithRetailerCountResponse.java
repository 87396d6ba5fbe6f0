package com.dalveno.generic.response;

/**
 * Reply of the CurrentRouteWithRetailerCount call: the common envelope (see {@link BaseResponse}) with the
 * payload in data.
 */
public class CurrentRouteWithRetailerCountResponse extends BaseResponse {
    private CurrentRouteWithRetailerCountResponseData data;

    public CurrentRouteWithRetailerCountResponseData getData() {
        return data;
    }
}
