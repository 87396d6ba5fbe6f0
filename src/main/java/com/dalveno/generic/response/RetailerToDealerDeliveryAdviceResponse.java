package com.dalveno.generic.response;

/**
 * Reply of the RetailerToDealerDeliveryAdvice call: the common envelope (see {@link BaseResponse}) with the
 * payload in data.
 */
public class RetailerToDealerDeliveryAdviceResponse extends BaseResponse {
    private RetailerToDealerDeliveryAdviceResponseData data;

    public RetailerToDealerDeliveryAdviceResponseData getData() {
        return data;
    }
}
