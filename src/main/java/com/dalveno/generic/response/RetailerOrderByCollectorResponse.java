package com.dalveno.generic.response;

/**
 * Reply of the RetailerOrderByCollector call: the common envelope (see {@link BaseResponse}) with the payload
 * in data.
 */
public class RetailerOrderByCollectorResponse extends BaseResponse {
    private RetailerOrderByCollectorResponseData data;

    public RetailerOrderByCollectorResponseData getData() {
        return data;
    }
}
