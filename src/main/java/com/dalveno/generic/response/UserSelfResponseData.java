/*
 * Carries the UserDTO of the UserSelf reply under the field user, null if never set.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.UserDTO;

import java.io.Serializable;

/**
 * Payload (data) of {@link UserSelfResponse}.
 */
public class UserSelfResponseData implements Serializable {
    private UserDTO user;

    public UserDTO getUser() {
        return user;
    }
}
