package com.dalveno.generic.response;

/**
 * Reply of the MiscSalesTargetProductGroupList call: the common envelope (see {@link BaseResponse}) with the
 * payload in data.
 */
public class MiscSalesTargetProductGroupListResponse extends BaseResponse {
    private MiscSalesTargetProductGroupListResponseData data;

    public MiscSalesTargetProductGroupListResponseData getData() {
        return data;
    }
}
