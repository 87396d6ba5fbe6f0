package com.dalveno.generic.response;

/**
 * Reply of the VelviRenList call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class VelviRenListResponse extends BaseResponse {
    private VelviRenListResponseData data;

    public VelviRenListResponseData getData() {
        return data;
    }
}
