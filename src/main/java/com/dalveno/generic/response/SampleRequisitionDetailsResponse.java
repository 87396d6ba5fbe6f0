package com.dalveno.generic.response;

/**
 * Reply of the SampleRequisitionDetails call: the common envelope (see {@link BaseResponse}) with the payload
 * in data.
 */
public class SampleRequisitionDetailsResponse extends BaseResponse {
    private SampleRequisitionDetailsResponseData data;

    public SampleRequisitionDetailsResponseData getData() {
        return data;
    }
}
