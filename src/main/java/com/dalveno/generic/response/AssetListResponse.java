package com.dalveno.generic.response;

/**
 * Reply of the AssetList call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class AssetListResponse extends BaseResponse {
    private AssetListResponseData data;

    public AssetListResponseData getData() {
        return data;
    }
}
