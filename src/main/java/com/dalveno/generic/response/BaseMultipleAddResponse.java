package com.dalveno.generic.response;

/**
 * Reply of the endpoints that save several records at once; callers read only the envelope.
 */
public class BaseMultipleAddResponse extends BaseResponse {
}
