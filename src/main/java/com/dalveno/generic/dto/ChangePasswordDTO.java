package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * ChangePassword record as the server sends and receives it; the field names are the JSON keys.
 */
public class ChangePasswordDTO implements Serializable {
    private String oldPassword;
    private String newPassword;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
