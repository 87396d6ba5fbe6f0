package com.dalveno.generic.response;

/**
 * Reply of the TourTypeList call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class TourTypeListResponse extends BaseResponse {
    private TourTypeListResponseData data;

    public TourTypeListResponseData getData() {
        return data;
    }
}
