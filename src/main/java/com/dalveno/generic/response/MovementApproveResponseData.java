/*
 * Carries the approval outcome as one boxed flag.
 */
package com.dalveno.generic.response;

import java.io.Serializable;

/**
 * Payload (data) of {@link MovementApproveResponse}.
 */
public class MovementApproveResponseData implements Serializable {
    private Boolean success;

    /**
     * Boxed, so it can be null; check before unboxing.
     */
    public Boolean getSuccess() {
        return success;
    }
}
