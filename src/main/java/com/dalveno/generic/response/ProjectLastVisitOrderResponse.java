package com.dalveno.generic.response;

/**
 * Reply of the ProjectLastVisitOrder call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class ProjectLastVisitOrderResponse extends BaseResponse {
    private ProjectLastVisitOrderResponseData data;

    public ProjectLastVisitOrderResponseData getData() {
        return data;
    }
}
