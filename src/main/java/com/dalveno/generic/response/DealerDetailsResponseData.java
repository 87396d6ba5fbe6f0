/*
 * Wraps the one dealer of a DealerDetails reply under the key dealer; null when that key is
 * missing.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DealerDTO;

import java.io.Serializable;

/**
 * Payload (data) of {@link DealerDetailsResponse}.
 */
public class DealerDetailsResponseData implements Serializable {
    private DealerDTO dealer;

    public DealerDTO getDealer() {
        return dealer;
    }
}
