/*
 * Carries the VisitedCustomerIdList reply as bare Long ids rather than DTOs, null if never set.
 */
package com.dalveno.generic.response;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link VisitedCustomerIdListResponse}.
 */
public class VisitedCustomerIdListResponseData implements Serializable {
    private List<Long> content;

    public List<Long> getContent() {
        return content;
    }
}
