package com.dalveno.generic.response;

/**
 * Reply of the DistributorBankAccountList call; callers read only the common envelope (see {@link
 * BaseResponse}).
 */
public class DistributorBankAccountListResponse extends BaseResponse {
}
