/*
 * Carries the id returned by the FenroBexAdd call; it is a Long, so it can be null.
 */
package com.dalveno.generic.response.akijPlastics;

import java.io.Serializable;

/**
 * Payload (data) of {@link FenroBexAddResponse}.
 */
public class FenroBexAddResponseData implements Serializable {
    private Long id;

    public Long getId() {
        return id;
    }
}
