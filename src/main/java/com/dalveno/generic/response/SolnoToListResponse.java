package com.dalveno.generic.response;

/**
 * Reply of the SolnoToList call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class SolnoToListResponse extends BaseResponse {
    private SolnoToListResponseData data;

    public SolnoToListResponseData getData() {
        return data;
    }
}
