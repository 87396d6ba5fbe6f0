package com.dalveno.generic.response;

/**
 * Reply of the OrganizationBankAccountList call: the common envelope (see {@link BaseResponse}) with the
 * payload in data.
 */
public class OrganizationBankAccountListResponse extends BaseResponse {
    private OrganizationBankAccountListResponseData data;

    public OrganizationBankAccountListResponseData getData() {
        return data;
    }
}
