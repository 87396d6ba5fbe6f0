package com.dalveno.generic.response;

/**
 * Reply of the ExpenseClaimList call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class ExpenseClaimListResponse extends BaseResponse {
    private ExpenseClaimListResponseData data;

    public ExpenseClaimListResponseData getData() {
        return data;
    }
}
