/*
 * Read-only holder for the per-person monthly KPI rows of one reply; no setter here sets content.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.PersonMonthlyKpiDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link PersonWiseMonthlyKpiResponse}.
 */
public class PersonWiseMonthlyKpiResponseData implements Serializable {
    private List<PersonMonthlyKpiDTO> content;

    /**
     * Returns null when content was never set.
     */
    public List<PersonMonthlyKpiDTO> getContent() {
        return content;
    }
}
