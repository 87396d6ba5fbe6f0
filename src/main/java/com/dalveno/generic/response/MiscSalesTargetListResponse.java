package com.dalveno.generic.response;

/**
 * Reply of the MiscSalesTargetList call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class MiscSalesTargetListResponse extends BaseResponse {
    private MiscSalesTargetListResponseData data;

    public MiscSalesTargetListResponseData getData() {
        return data;
    }
}
