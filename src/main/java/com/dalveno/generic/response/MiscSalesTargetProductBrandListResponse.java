package com.dalveno.generic.response;

/**
 * Reply of the MiscSalesTargetProductBrandList call: the common envelope (see {@link BaseResponse}) with the
 * payload in data.
 */
public class MiscSalesTargetProductBrandListResponse extends BaseResponse {
    private MiscSalesTargetProductBrandListResponseData data;

    public MiscSalesTargetProductBrandListResponseData getData() {
        return data;
    }
}
