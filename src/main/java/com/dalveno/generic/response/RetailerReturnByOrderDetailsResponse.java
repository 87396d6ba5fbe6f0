package com.dalveno.generic.response;

import com.dalveno.generic.dto.RetailerReturnDetailsDTO;

/**
 * Reply of the RetailerReturnByOrderDetails call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class RetailerReturnByOrderDetailsResponse extends BaseResponse {
    private RetailerReturnDetailsDTO data;

    public RetailerReturnDetailsDTO getData() {
        return data;
    }
}
