package com.dalveno.generic.response;

/**
 * Reply of the SiteList call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class SiteListResponse extends BaseResponse {
    private SiteListResponseData data;

    public SiteListResponseData getData() {
        return data;
    }
}
