package com.dalveno.generic.response;

import com.dalveno.generic.dto.AlviRoDetailsDTO;

/**
 * Reply of the AlviRoDetails call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class AlviRoDetailsResponse extends BaseResponse {
    private AlviRoDetailsDTO alviRoDetailsDTO;

    public AlviRoDetailsDTO getAlviRoDetailsDTO() {
        return alviRoDetailsDTO;
    }
}
