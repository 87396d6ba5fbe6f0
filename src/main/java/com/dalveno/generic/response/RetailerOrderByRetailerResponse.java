package com.dalveno.generic.response;

/**
 * Reply of the RetailerOrderByRetailer call: the common envelope (see {@link BaseResponse}) with the payload
 * in data.
 */
public class RetailerOrderByRetailerResponse extends BaseResponse {
    private RetailerOrderByRetailerResponseData data;

    public RetailerOrderByRetailerResponseData getData() {
        return data;
    }
}
