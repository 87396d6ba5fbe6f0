package com.dalveno.generic.response;

/**
 * Reply of the TeamPresenceDetails call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class TeamPresenceDetailsResponse extends BaseResponse {
}
