package com.dalveno.generic.response;

/**
 * Reply of the TransportModeList call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class TransportModeListResponse extends BaseResponse {
    private TransportModeListResponseData data;

    public TransportModeListResponseData getData() {
        return data;
    }
}
