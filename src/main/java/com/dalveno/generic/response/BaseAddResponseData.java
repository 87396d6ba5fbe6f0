package com.dalveno.generic.response;

import java.io.Serializable;

/**
 * Payload (data) of {@link BaseAddResponse}: the id of the saved record.
 */
public class BaseAddResponseData implements Serializable {
    private Long id;

    public Long getId() {
        return id;
    }
}
