package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.UserRoleDto;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the UserRoleListSubordinates call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class UserRoleListSubordinatesResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    /** The payload: the subordinates' roles in content. */
    public static class Data implements Serializable {
        private List<UserRoleDto> content;

        public List<UserRoleDto> getContent() {
            return content;
        }
    }
}
