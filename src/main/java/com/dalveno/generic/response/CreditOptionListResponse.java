package com.dalveno.generic.response;

/**
 * Reply of the CreditOptionList call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class CreditOptionListResponse extends BaseResponse {
    private CreditOptionListResponseData data;

    public CreditOptionListResponseData getData() {
        return data;
    }
}
