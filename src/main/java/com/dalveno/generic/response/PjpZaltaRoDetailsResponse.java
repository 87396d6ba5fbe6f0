package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.PjpZaltaRo;

/**
 * Reply of the PjpZaltaRoDetails call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class PjpZaltaRoDetailsResponse extends BaseResponse {
    private PjpZaltaRo data;

    public PjpZaltaRo getData() {
        return data;
    }
}
