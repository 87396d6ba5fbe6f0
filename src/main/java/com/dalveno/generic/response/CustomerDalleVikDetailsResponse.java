package com.dalveno.generic.response;

/**
 * Reply of the CustomerDalleVikDetails call; callers read only the common envelope (see {@link
 * BaseResponse}).
 */
public class CustomerDalleVikDetailsResponse extends BaseResponse {
}
