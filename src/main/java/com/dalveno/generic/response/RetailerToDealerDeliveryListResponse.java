package com.dalveno.generic.response;

/**
 * Reply of the RetailerToDealerDeliveryList call: the common envelope (see {@link BaseResponse}) with the
 * payload in data.
 */
public class RetailerToDealerDeliveryListResponse extends BaseResponse {
    private RetailerToDealerDeliveryListResponseData data;

    public RetailerToDealerDeliveryListResponseData getData() {
        return data;
    }
}
