package com.dalveno.generic.response;

import java.io.Serializable;

/**
 * Payload (data) of {@link IsOnMoveResponse}.
 */
public class IsOnMoveResponseData implements Serializable {
    private Boolean onMove;

    public Boolean getOnMove() {
        return onMove;
    }
}
