/*
 * Carries the FenroBexApprove outcome as a boxed Boolean; isSuccess may return null, and unboxing
 * null in a condition throws NullPointerException.
 */
package com.dalveno.generic.response.akijPlastics;

import java.io.Serializable;

/**
 * Payload (data) of {@link FenroBexApproveResponse}.
 */
public class FenroBexApproveResponseData implements Serializable {
    private Boolean success;

    public Boolean isSuccess() {
        return success;
    }
}
