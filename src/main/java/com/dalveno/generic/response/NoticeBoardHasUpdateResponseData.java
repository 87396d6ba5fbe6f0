/*
 * Carries the hasUpdate flag as a boxed value.
 */
package com.dalveno.generic.response;

import java.io.Serializable;

/**
 * Payload (data) of {@link NoticeBoardHasUpdateResponse}.
 */
public class NoticeBoardHasUpdateResponseData implements Serializable {
    private Boolean hasUpdate;

    /**
     * Null when never set, so check before unboxing.
     */
    public Boolean getHasUpdate() {
        return hasUpdate;
    }
}
