package com.dalveno.generic.response;

/**
 * Reply of the CustomerAssetInfoList call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class CustomerAssetInfoListResponse extends BaseResponse {
    private CustomerAssetInfoListResponseData data;

    public CustomerAssetInfoListResponseData getData() {
        return data;
    }
}
