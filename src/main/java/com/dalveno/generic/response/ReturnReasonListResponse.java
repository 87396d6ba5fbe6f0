package com.dalveno.generic.response;

/**
 * Reply of the ReturnReasonList call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class ReturnReasonListResponse extends BaseResponse {
    private ReturnReasonListResponseData data;

    public ReturnReasonListResponseData getData() {
        return data;
    }
}
