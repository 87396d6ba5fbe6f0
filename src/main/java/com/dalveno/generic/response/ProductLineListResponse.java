package com.dalveno.generic.response;

/**
 * Reply of the ProductLineList call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class ProductLineListResponse extends BaseResponse {
    private ProductLineListResponseData data;

    public ProductLineListResponseData getData() {
        return data;
    }
}
