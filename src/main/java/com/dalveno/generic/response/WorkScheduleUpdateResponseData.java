/*
 * Carries the WorkScheduleUpdate outcome; success is a primitive boolean, so an unset value reads
 * as false.
 */
package com.dalveno.generic.response;

import java.io.Serializable;

/**
 * Payload (data) of {@link WorkScheduleUpdateResponse}.
 */
public class WorkScheduleUpdateResponseData implements Serializable {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
