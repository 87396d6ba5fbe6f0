package com.dalveno.generic.response;

/**
 * Reply of the ProductAndSerialList call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class ProductAndSerialListResponse extends BaseResponse {
    private ProductAndSerialListResponseData data;

    public ProductAndSerialListResponseData getData() {
        return data;
    }
}
