package com.dalveno.generic.response;

/**
 * Reply of the MiscSalesTargetProductTypeList call: the common envelope (see {@link BaseResponse}) with the
 * payload in data.
 */
public class MiscSalesTargetProductTypeListResponse extends BaseResponse {
    private MiscSalesTargetProductTypeListResponseData data;

    public MiscSalesTargetProductTypeListResponseData getData() {
        return data;
    }
}
