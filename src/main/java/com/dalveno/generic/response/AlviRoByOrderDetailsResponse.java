package com.dalveno.generic.response;

import com.dalveno.generic.dto.AlviRoDetailsDTO;

/**
 * Reply of the AlviRoByOrderDetails call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class AlviRoByOrderDetailsResponse extends BaseResponse {
    private AlviRoDetailsDTO data;

    public AlviRoDetailsDTO getData() {
        return data;
    }
}
