package com.dalveno.generic.response.akijPlastics;

import com.dalveno.generic.response.BaseResponse;
import com.dalveno.generic.response.FenroBexListResponseData;

/**
 * Reply of the FenroBexList call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class FenroBexListResponse extends BaseResponse {
    private FenroBexListResponseData data;

    public FenroBexListResponseData getData() {
        return data;
    }
}
