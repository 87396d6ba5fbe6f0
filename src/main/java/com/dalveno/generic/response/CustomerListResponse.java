package com.dalveno.generic.response;

/**
 * Reply of the CustomerList call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class CustomerListResponse extends BaseResponse {
    private CustomerListResponseData data;

    public CustomerListResponseData getData() {
        return data;
    }
}
