package com.dalveno.generic.response;

/**
 * Reply of the DalleVikList call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class DalleVikListResponse extends BaseResponse {
    private DalleVikListResponseData data;

    public DalleVikListResponseData getData() {
        return data;
    }
}
