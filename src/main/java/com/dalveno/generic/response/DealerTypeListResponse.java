package com.dalveno.generic.response;

/**
 * Reply of the DealerTypeList call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class DealerTypeListResponse extends BaseResponse {
    private DealerTypeListResponseData data;

    public DealerTypeListResponseData getData() {
        return data;
    }
}
