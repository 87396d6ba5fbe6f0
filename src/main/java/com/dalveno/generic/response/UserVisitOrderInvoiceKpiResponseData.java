/*
 * Carries the UserVisitOrderInvoiceKpi reply as a list of PlanVisitOrderInvoiceKpiDto entries;
 * getContent returns the held list reference, null if never set.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.PlanVisitOrderInvoiceKpiDto;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link UserVisitOrderInvoiceKpiResponse}.
 */
public class UserVisitOrderInvoiceKpiResponseData implements Serializable {
    private List<PlanVisitOrderInvoiceKpiDto> content;

    public List<PlanVisitOrderInvoiceKpiDto> getContent() {
        return content;
    }
}
