package com.dalveno.generic.response;

/**
 * Reply of the CustomerOrderInvoicePayment call; callers read only the common envelope (see {@link
 * BaseResponse}).
 */
public class CustomerOrderInvoicePaymentResponse extends BaseResponse {
}
