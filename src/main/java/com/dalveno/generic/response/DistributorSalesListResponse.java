package com.dalveno.generic.response;

/**
 * Reply of the DistributorSalesList call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class DistributorSalesListResponse extends BaseResponse {
    private DistributorSalesListResponseData data;

    public DistributorSalesListResponseData getData() {
        return data;
    }
}
