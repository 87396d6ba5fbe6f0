package com.dalveno.generic.response;

/**
 * Reply of the BelleLioClaimList call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class BelleLioClaimListResponse extends BaseResponse {
    private BelleLioClaimListResponseData data;

    public BelleLioClaimListResponseData getData() {
        return data;
    }
}
