package com.dalveno.generic.response;

import java.io.Serializable;

/**
 * Payload (data) of {@link BaseMicroServiceAddResponse}: the id of the saved record.
 */
public class BaseMicroServiceAddResponseData implements Serializable {
    private Long id;

    public Long getId() {
        return id;
    }
}
