/*
 * Carries the route plan entries of a CurrentRouteWithRetailerCount reply under the key list
 * rather than content; getList gives null when that key is missing.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.MyCurrentSecRoutPlanWithCountDto;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link CurrentRouteWithRetailerCountResponse}.
 */
public class CurrentRouteWithRetailerCountResponseData implements Serializable {
    private List<MyCurrentSecRoutPlanWithCountDto> list;

    public List<MyCurrentSecRoutPlanWithCountDto> getList() {
        return list;
    }
}
