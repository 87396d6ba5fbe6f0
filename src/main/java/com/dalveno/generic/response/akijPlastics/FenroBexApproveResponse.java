package com.dalveno.generic.response.akijPlastics;

import com.dalveno.generic.response.BaseResponse;

/**
 * Reply of the FenroBexApprove call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class FenroBexApproveResponse extends BaseResponse {
    private FenroBexApproveResponseData data;

    public FenroBexApproveResponseData getData() {
        return data;
    }
}
