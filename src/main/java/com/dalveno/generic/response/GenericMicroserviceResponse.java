package com.dalveno.generic.response;

/**
 * Microservice reply whose data payload type is given by T.
 */
public class GenericMicroserviceResponse<T> extends BaseResponse {
    private T data;

    public T getData() {
        return data;
    }
}
