/*
 * Holds the outcome flag; as a primitive boolean, success reads false when the key is missing.
 */
package com.dalveno.generic.response;

import java.io.Serializable;

/**
 * Payload (data) of {@link BaseSuccessResponse}.
 */
public class BaseSuccessResponseData implements Serializable {
    private boolean success;

    public boolean getSuccess() {
        return success;
    }
}
