package com.dalveno.generic.response;

/**
 * Reply of the NewDistributorCount call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class NewDistributorCountResponse extends BaseResponse {
    private NewDistributorCountResponseData data;

    public NewDistributorCountResponseData getData() {
        return data;
    }
}
