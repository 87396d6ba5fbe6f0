package com.dalveno.generic.response;

/**
 * Reply of the DistributorOrderInvoicePayment call: the common envelope (see {@link BaseResponse}) with the
 * payload in data.
 */
public class DistributorOrderInvoicePaymentResponse extends BaseResponse {
    private DistributorOrderInvoicePaymentResponseData data;

    public DistributorOrderInvoicePaymentResponseData getData() {
        return data;
    }
}
