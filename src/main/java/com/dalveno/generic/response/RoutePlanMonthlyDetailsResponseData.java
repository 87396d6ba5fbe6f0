package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.RoutePlanDto;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link RoutePlanMonthlyDetailsResponse}: the month's route plans.
 */
public class RoutePlanMonthlyDetailsResponseData implements Serializable {
    private List<RoutePlanDto> content;

    public List<RoutePlanDto> getContent() {
        return content;
    }
}
