package com.dalveno.generic.response;

/**
 * Reply of the UserList call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class UserListResponse extends BaseResponse {
    private UserListResponseData data;

    public UserListResponseData getData() {
        return data;
    }
}
