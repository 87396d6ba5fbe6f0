package com.dalveno.generic.response;

/**
 * Reply of the RetailerOrderByProduct call: the common envelope (see {@link BaseResponse}) with the payload
 * in data.
 */
public class RetailerOrderByProductResponse extends BaseResponse {
    private RetailerOrderByProductResponseData data;

    public RetailerOrderByProductResponseData getData() {
        return data;
    }
}
