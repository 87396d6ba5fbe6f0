package com.dalveno.generic.response;

import com.dalveno.generic.dto.SrSolnoToDto;

/**
 * Reply of the SrSolnoTo call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class SrSolnoToResponse extends BaseResponse {
    private SrSolnoToDto data;

    public SrSolnoToDto getData() {
        return data;
    }
}
