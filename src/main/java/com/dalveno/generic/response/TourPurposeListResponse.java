package com.dalveno.generic.response;

/**
 * Reply of the TourPurposeList call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class TourPurposeListResponse extends BaseResponse {
    private TourPurposeListResponseData data;

    public TourPurposeListResponseData getData() {
        return data;
    }
}
