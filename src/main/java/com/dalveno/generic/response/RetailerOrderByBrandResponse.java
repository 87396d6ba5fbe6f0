package com.dalveno.generic.response;

/**
 * Reply of the RetailerOrderByBrand call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class RetailerOrderByBrandResponse extends BaseResponse {
    private RetailerOrderByBrandResponseData data;

    public RetailerOrderByBrandResponseData getData() {
        return data;
    }
}
