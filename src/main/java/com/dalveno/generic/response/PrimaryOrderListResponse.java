package com.dalveno.generic.response;

/**
 * Reply of the PrimaryOrderList call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class PrimaryOrderListResponse extends BaseResponse {
    private PrimaryOrderListResponseData data;

    public PrimaryOrderListResponseData getData() {
        return data;
    }
}
