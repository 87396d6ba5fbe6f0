package com.dalveno.generic.response;

/**
 * Reply of the ProductTypeList call: the common envelope (see {@link BaseResponse}) with the records in data.content.
 */
public class ProductTypeListResponse extends BaseResponse {
    private ProductTypeListResponseData data;

    public ProductTypeListResponseData getData() {
        return data;
    }
}
