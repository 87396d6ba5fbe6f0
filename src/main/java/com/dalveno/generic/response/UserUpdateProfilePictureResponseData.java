/*
 * Carries the profileImageUrl string returned by the UserUpdateProfilePicture call, null if never
 * set.
 */
package com.dalveno.generic.response;

import java.io.Serializable;

/**
 * Payload (data) of {@link UserUpdateProfilePictureResponse}.
 */
public class UserUpdateProfilePictureResponseData implements Serializable {
    private String profileImageUrl;

    public String getProfileImageUrl() {
        return profileImageUrl;
    }
}
