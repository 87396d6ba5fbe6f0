package com.dalveno.generic.response;

/**
 * Reply of the CurrentStockOfProductsList call: the common envelope (see {@link BaseResponse}) with the
 * payload in data.
 */
public class CurrentStockOfProductsListResponse extends BaseResponse {
    private CurrentStockOfProductsListResponseData data;

    public CurrentStockOfProductsListResponseData getData() {
        return data;
    }
}
