package com.dalveno.generic.response;

import com.dalveno.generic.dto.ZaltaRoDTO;

/**
 * Reply of the ZaltaRoDetails call: the user's tour plan of the month asked for.
 */
public class ZaltaRoDetailsResponse extends BaseResponse {
    private ZaltaRoDTO data;

    public ZaltaRoDTO getData() {
        return data;
    }
}
