package com.dalveno.generic.response;

/**
 * Reply of the CustomerTypeList call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class CustomerTypeListResponse extends BaseResponse {
    private CustomerTypeListResponseData data;

    public CustomerTypeListResponseData getData() {
        return data;
    }
}
