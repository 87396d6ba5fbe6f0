package com.dalveno.generic.response;

/**
 * Reply of the VisitTypeList call: the common envelope (see {@link BaseResponse}) with the records in data.content.
 */
public class VisitTypeListResponse extends BaseResponse {
    private VisitTypeListResponseData data;

    public VisitTypeListResponseData getData() {
        return data;
    }
}
