package com.dalveno.generic.response;

/**
 * Reply of the ProductBrandList call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class ProductBrandListResponse extends BaseResponse {
    private ProductBrandListResponseData data;

    public ProductBrandListResponseData getData() {
        return data;
    }
}
