package com.dalveno.generic.response;

/**
 * Reply of the DealerDeliveryList call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class DealerDeliveryListResponse extends BaseResponse {
    private DealerDeliveryListResponseData data;

    public DealerDeliveryListResponseData getData() {
        return data;
    }
}
