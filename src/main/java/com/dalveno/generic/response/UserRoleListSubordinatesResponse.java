package com.dalveno.generic.response;

/**
 * Reply of the UserRoleListSubordinates call; callers read only the common envelope (see {@link
 * BaseResponse}).
 */
public class UserRoleListSubordinatesResponse extends BaseResponse {
}
