package com.dalveno.generic.response.akijPlastics;

import com.dalveno.generic.response.BaseResponse;

/**
 * Reply of the FenroBexAdd call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class FenroBexAddResponse extends BaseResponse {
    private FenroBexAddResponseData data;

    public FenroBexAddResponseData getData() {
        return data;
    }
}
