package com.dalveno.generic.response;

/**
 * Reply of the SampleRequisitionList call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class SampleRequisitionListResponse extends BaseResponse {
    private SampleRequisitionListResponseData data;

    public SampleRequisitionListResponseData getData() {
        return data;
    }
}
