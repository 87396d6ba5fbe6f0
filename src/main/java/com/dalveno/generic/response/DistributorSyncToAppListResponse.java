package com.dalveno.generic.response;

/**
 * Reply of the DistributorSyncToAppList call: the common envelope (see {@link BaseResponse}) with the payload
 * in data.
 */
public class DistributorSyncToAppListResponse extends BaseResponse {
    private DistributorSyncToAppListResponseData data;

    public DistributorSyncToAppListResponseData getData() {
        return data;
    }
}
