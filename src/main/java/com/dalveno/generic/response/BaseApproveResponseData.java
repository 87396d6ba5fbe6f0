/*
 * Holds the approval outcome; success is a primitive boolean, so a missing key reads as false.
 */
package com.dalveno.generic.response;

import java.io.Serializable;

/**
 * Payload (data) of {@link BaseApproveResponse}.
 */
public class BaseApproveResponseData implements Serializable {
    private boolean success;

    public boolean getSuccess() {
        return success;
    }
}
