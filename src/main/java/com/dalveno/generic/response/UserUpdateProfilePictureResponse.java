package com.dalveno.generic.response;

/**
 * Reply of the UserUpdateProfilePicture call: the common envelope (see {@link BaseResponse}) with the payload
 * in data.
 */
public class UserUpdateProfilePictureResponse extends BaseResponse {
    private UserUpdateProfilePictureResponseData data;

    public UserUpdateProfilePictureResponseData getData() {
        return data;
    }
}
