package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * UserFirebaseInfo record as the server sends and receives it; the field names are the JSON keys.
 */
public class UserFirebaseInfoDTO implements Serializable {
    private String token;
    private UserDTO user;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(UserDTO user) {
        this.user = user;
    }
}
