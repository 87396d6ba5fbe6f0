package com.dalveno.generic.response;

/**
 * Reply of the TrainingDetails call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class TrainingDetailsResponse extends BaseResponse {
    private TrainingDetailsResponseData data;

    public TrainingDetailsResponseData getData() {
        return data;
    }
}
