package com.dalveno.generic.response;

/**
 * Reply of the UserSelfDetails call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class UserSelfDetailsResponse extends BaseResponse {
    private UserSelfDetailsResponseData data;

    public UserSelfDetailsResponseData getData() {
        return data;
    }
}
