package com.dalveno.generic.response;

/**
 * Reply of the microservice add/update endpoints: data holds the new id; on a business error errorCode and
 * errorInfo describe it.
 */
public class BaseMicroServiceAddResponse extends BaseResponse {
    private BaseMicroServiceAddResponseData data;
    private Integer errorCode;
    private String errorInfo;

    public BaseMicroServiceAddResponseData getData() {
        return data;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
