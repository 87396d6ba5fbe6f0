package com.dalveno.generic.response;

/**
 * Reply of the BankList call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class BankListResponse extends BaseResponse {
    private BankListResponseData data;

    public BankListResponseData getData() {
        return data;
    }
}
