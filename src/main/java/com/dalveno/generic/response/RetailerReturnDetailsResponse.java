package com.dalveno.generic.response;

import com.dalveno.generic.dto.RetailerReturnDetailsDTO;

/**
 * Reply of the RetailerReturnDetails call; the common envelope (see {@link BaseResponse}) with the return in data.
 */
public class RetailerReturnDetailsResponse extends BaseResponse {
    private RetailerReturnDetailsDTO data;

    public RetailerReturnDetailsDTO getRetailerReturnDetailsDTO() {
        return data;
    }
}
