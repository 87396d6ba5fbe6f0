package com.dalveno.generic.response;

import com.dalveno.generic.dto.ImsDetailsDTO;

/**
 * Reply of the ImsDetails call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class ImsDetailsResponse extends BaseResponse {
    private ImsDetailsDTO data;

    public ImsDetailsDTO getData() {
        return data;
    }
}
