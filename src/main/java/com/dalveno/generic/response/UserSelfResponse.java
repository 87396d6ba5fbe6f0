package com.dalveno.generic.response;

/**
 * Reply of the UserSelf call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class UserSelfResponse extends BaseResponse {
    private UserSelfResponseData data;

    public UserSelfResponseData getData() {
        return data;
    }
}
