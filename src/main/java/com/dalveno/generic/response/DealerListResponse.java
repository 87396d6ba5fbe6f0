package com.dalveno.generic.response;

/**
 * Reply of the DealerList call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class DealerListResponse extends BaseResponse {
    private DealerListResponseData data;

    public DealerListResponseData getData() {
        return data;
    }
}
