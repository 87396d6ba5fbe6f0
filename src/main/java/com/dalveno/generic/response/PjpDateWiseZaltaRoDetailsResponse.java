package com.dalveno.generic.response;

/**
 * Reply of the PjpDateWiseZaltaRoDetails call: the common envelope (see {@link BaseResponse}) with the
 * payload in data.
 */
public class PjpDateWiseZaltaRoDetailsResponse extends BaseResponse {
    private PjpDateWiseZaltaRoDetailsResponseData data;

    public PjpDateWiseZaltaRoDetailsResponseData getData() {
        return data;
    }
}
