package com.dalveno.generic.response;

/**
 * Reply of the UpdateRoutePlanForForOneDate call: the common envelope (see {@link BaseResponse}) with the
 * payload in data.
 */
public class UpdateRoutePlanForForOneDateResponse extends BaseResponse {
    private UpdateRoutePlanForForOneDateResponseData data;

    public UpdateRoutePlanForForOneDateResponseData getData() {
        return data;
    }
}
