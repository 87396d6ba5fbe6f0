package com.dalveno.generic.response.customResponse;

import com.dalveno.generic.response.BaseResponse;
import com.dalveno.generic.response.OrderApproveResponseData;

/**
 * Reply of the OrderApproveCustom call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class OrderApproveCustomResponse extends BaseResponse {
    private Boolean approved;
    private OrderApproveResponseData data;

    public void setApproved(Boolean approved) {
        this.approved = approved;
    }

    public void setData(OrderApproveResponseData data) {
        this.data = data;
    }
}
