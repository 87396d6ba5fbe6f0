package com.dalveno.generic.response;

/**
 * Reply of the TrainingList call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class TrainingListResponse extends BaseResponse {
    private TrainingListResponseData data;

    public TrainingListResponseData getData() {
        return data;
    }
}
