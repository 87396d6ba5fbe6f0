package com.dalveno.generic.response;

/**
 * Reply of the NewCustomerCount call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class NewCustomerCountResponse extends BaseResponse {
    private NewCustomerCountResponseData data;

    public NewCustomerCountResponseData getData() {
        return data;
    }
}
