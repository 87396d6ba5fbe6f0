package com.dalveno.generic.response;

/**
 * Reply of the FridgeListByRetailer call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class FridgeListByRetailerResponse extends BaseResponse {
    private FridgeListByRetailerResponseData data;

    public FridgeListByRetailerResponseData getData() {
        return data;
    }
}
