package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * UserSelfDetail record as the server sends and receives it; the field names are the JSON keys.
 */
public class UserSelfDetailDto implements Serializable {
    /**
     * RoleModel entry of {@link UserSelfDetailDto}; the field names are the JSON keys.
     */
    public static class RoleModelDto implements Serializable {
        private Boolean hasSubordinates;

        public Boolean getHasSubordinates() {
            return hasSubordinates;
        }
    }
}
