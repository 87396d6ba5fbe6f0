/*
 * Wraps a single primary order in its primaryOrder field, rather than a list.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.PrimaryOrderDTO;

import java.io.Serializable;

/**
 * Payload (data) of {@link PrimaryOrderDetailsResponse}.
 */
public class PrimaryOrderDetailsResponseData implements Serializable {
    private PrimaryOrderDTO primaryOrder;

    /**
     * Returns null when primaryOrder was never set.
     */
    public PrimaryOrderDTO getPrimaryOrder() {
        return primaryOrder;
    }
}
