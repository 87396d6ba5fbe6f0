package com.dalveno.generic.response;

/**
 * Reply of the DealerDeliveryAdvice call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class DealerDeliveryAdviceResponse extends BaseResponse {
    private DealerDeliveryAdviceResponseData data;

    public DealerDeliveryAdviceResponseData getData() {
        return data;
    }
}
