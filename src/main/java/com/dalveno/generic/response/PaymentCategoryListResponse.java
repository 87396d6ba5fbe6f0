package com.dalveno.generic.response;

/**
 * Reply of the PaymentCategoryList call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class PaymentCategoryListResponse extends BaseResponse {
    private PaymentCategoryListResponseData data;

    public PaymentCategoryListResponseData getData() {
        return data;
    }
}
