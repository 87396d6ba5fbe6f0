package com.dalveno.generic.response;

/**
 * Reply of the UserVisitOrderInvoiceKpi call: the common envelope (see {@link BaseResponse}) with the payload
 * in data.
 */
public class UserVisitOrderInvoiceKpiResponse extends BaseResponse {
    private UserVisitOrderInvoiceKpiResponseData data;

    public UserVisitOrderInvoiceKpiResponseData getData() {
        return data;
    }
}
