package com.dalveno.generic.response;

/**
 * Reply of the FollowUp call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class FollowUpResponse extends BaseResponse {
    private FollowUpListResponseData data;

    public FollowUpListResponseData getData() {
        return data;
    }
}
