package com.dalveno.generic.response;

/**
 * Reply of the endpoints that only report whether they worked, in data.success.
 */
public class BaseSuccessResponse extends BaseResponse {
    private BaseSuccessResponseData data;

    public BaseSuccessResponseData getData() {
        return data;
    }
}
