package com.dalveno.generic.response;

/**
 * Reply of the IncomeList call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class IncomeListResponse extends BaseResponse {
    private IncomeListResponseData data;

    public IncomeListResponseData getData() {
        return data;
    }
}
