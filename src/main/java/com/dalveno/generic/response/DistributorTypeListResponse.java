package com.dalveno.generic.response;

/**
 * Reply of the DistributorTypeList call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class DistributorTypeListResponse extends BaseResponse {
    private DistributorTypeListResponseData data;

    public DistributorTypeListResponseData getData() {
        return data;
    }
}
