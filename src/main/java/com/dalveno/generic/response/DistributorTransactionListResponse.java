package com.dalveno.generic.response;

/**
 * Reply of the DistributorTransactionList call: the common envelope (see {@link BaseResponse}) with the
 * payload in data.
 */
public class DistributorTransactionListResponse extends BaseResponse {
    private DistributorTransactionListResponseData data;

    public DistributorTransactionListResponseData getData() {
        return data;
    }
}
