package com.dalveno.generic.response;

/**
 * Reply of the DistributorBalance call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class DistributorBalanceResponse extends BaseResponse {
    private DistributorBalanceResponseData data;

    public DistributorBalanceResponseData getData() {
        return data;
    }
}
