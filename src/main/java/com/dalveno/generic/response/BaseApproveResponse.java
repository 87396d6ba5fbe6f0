package com.dalveno.generic.response;

/**
 * Reply of the approve endpoints: data.success tells whether the approval went through.
 */
public class BaseApproveResponse extends BaseResponse {
    private BaseApproveResponseData data;

    public BaseApproveResponseData getData() {
        return data;
    }
}
