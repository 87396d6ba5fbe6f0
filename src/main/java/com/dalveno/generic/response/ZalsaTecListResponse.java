package com.dalveno.generic.response;

/**
 * Reply of the ZalsaTecList call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class ZalsaTecListResponse extends BaseResponse {
    private ZalsaTecListResponseData data;

    public ZalsaTecListResponseData getData() {
        return data;
    }
}
