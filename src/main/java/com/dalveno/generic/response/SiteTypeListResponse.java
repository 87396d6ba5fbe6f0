package com.dalveno.generic.response;

/**
 * Reply of the SiteTypeList call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class SiteTypeListResponse extends BaseResponse {
    private SiteTypeListResponseData data;

    public SiteTypeListResponseData getData() {
        return data;
    }
}
