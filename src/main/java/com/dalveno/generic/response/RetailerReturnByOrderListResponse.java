package com.dalveno.generic.response;

/**
 * Reply of the RetailerReturnByOrderList call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class RetailerReturnByOrderListResponse extends BaseResponse {
    private RetailerReturnByOrderListResponseData data;

    public RetailerReturnByOrderListResponseData getData() {
        return data;
    }
}
