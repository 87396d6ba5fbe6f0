package com.dalveno.generic.response;

/**
 * Reply of the VisitStatusList call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class VisitStatusListResponse extends BaseResponse {
    private VisitStatusListResponseData data;

    public VisitStatusListResponseData getData() {
        return data;
    }
}
