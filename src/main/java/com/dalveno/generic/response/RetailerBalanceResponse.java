package com.dalveno.generic.response;

/**
 * Reply of the RetailerBalance call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class RetailerBalanceResponse extends BaseResponse {
    private RetailerBalanceResponseData data;

    public RetailerBalanceResponseData getData() {
        return data;
    }
}
