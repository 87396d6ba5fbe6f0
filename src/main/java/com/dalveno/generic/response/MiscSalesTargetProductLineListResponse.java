package com.dalveno.generic.response;

/**
 * Reply of the MiscSalesTargetProductLineList call: the common envelope (see {@link BaseResponse}) with the
 * payload in data.
 */
public class MiscSalesTargetProductLineListResponse extends BaseResponse {
    private MiscSalesTargetProductLineListResponseData data;

    public MiscSalesTargetProductLineListResponseData getData() {
        return data;
    }
}
