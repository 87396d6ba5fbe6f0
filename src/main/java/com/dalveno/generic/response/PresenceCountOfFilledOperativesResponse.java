package com.dalveno.generic.response;

/**
 * Reply of the PresenceCountOfFilledOperatives call; callers read only the common envelope (see {@link
 * BaseResponse}).
 */
public class PresenceCountOfFilledOperativesResponse extends BaseResponse {
}
