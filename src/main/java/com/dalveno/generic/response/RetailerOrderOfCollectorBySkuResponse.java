package com.dalveno.generic.response;

/**
 * Reply of the RetailerOrderOfCollectorBySku call: the common envelope (see {@link BaseResponse}) with the
 * payload in data.
 */
public class RetailerOrderOfCollectorBySkuResponse extends BaseResponse {
    private RetailerOrderOfCollectorBySkuResponseData data;

    public RetailerOrderOfCollectorBySkuResponseData getData() {
        return data;
    }
}
