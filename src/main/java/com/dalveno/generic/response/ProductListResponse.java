package com.dalveno.generic.response;

/**
 * Reply of the ProductList call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class ProductListResponse extends BaseResponse {
    private ProductListResponseData data;

    public ProductListResponseData getData() {
        return data;
    }
}
