package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * Market (route) as the microservices send it, with its level in solnoTo.
 */
public class MarketModelDto implements Serializable {
    private Long id;
    private String name;
    private String code;
    private SolnoToModelDto solnoTo;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public SolnoToModelDto getSolnoTo() {
        return solnoTo;
    }
}
