package com.dalveno.generic.response;

import com.dalveno.generic.dto.AlviRoDetailsDTO;

/**
 * Reply of the AlviRoDetails call; the common envelope (see {@link BaseResponse}) with the return in data.
 */
public class AlviRoDetailsResponse extends BaseResponse {
    private AlviRoDetailsDTO data;

    public AlviRoDetailsDTO getAlviRoDetailsDTO() {
        return data;
    }
}
