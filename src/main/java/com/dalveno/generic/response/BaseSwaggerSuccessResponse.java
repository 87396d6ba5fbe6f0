package com.dalveno.generic.response;

import java.io.Serializable;

/**
 * Reply of the gateway endpoints that only report whether they worked, in data.success.
 */
public class BaseSwaggerSuccessResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The data block: success tells whether the server did it.
     */
    public static class Data implements Serializable {
        private boolean success;

        public boolean isSuccess() {
            return success;
        }
    }
}
