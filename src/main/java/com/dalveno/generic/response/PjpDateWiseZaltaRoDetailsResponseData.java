/*
 * Read-only holder for the date-wise MonthlyZaltaRoDetails rows of one reply; no setter here sets
 * content.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.MonthlyZaltaRoDetails;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link PjpDateWiseZaltaRoDetailsResponse}.
 */
public class PjpDateWiseZaltaRoDetailsResponseData implements Serializable {
    private List<MonthlyZaltaRoDetails> content;

    /**
     * Returns null when content was never set.
     */
    public List<MonthlyZaltaRoDetails> getContent() {
        return content;
    }
}
