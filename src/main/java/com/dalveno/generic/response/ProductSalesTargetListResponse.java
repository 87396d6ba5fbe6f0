package com.dalveno.generic.response;

/**
 * Reply of the ProductSalesTargetList call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class ProductSalesTargetListResponse extends BaseResponse {
    private ProductSalesTargetListResponseData data;

    public ProductSalesTargetListResponseData getData() {
        return data;
    }
}
