/*
 * Carries only the role from the UserSelfDetails reply, typed as the RoleModelDto nested in
 * UserSelfDetailDto; null if never set.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.UserSelfDetailDto;

import java.io.Serializable;

/**
 * Payload (data) of {@link UserSelfDetailsResponse}.
 */
public class UserSelfDetailsResponseData implements Serializable {
    private UserSelfDetailDto.RoleModelDto role;

    public UserSelfDetailDto.RoleModelDto getRole() {
        return role;
    }
}
