package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * Date range filter of the zero-invoiced retailer endpoints; dates are formatted by the caller. Built with
 * {@link Builder}.
 */
public class CustomerListFilterDto implements Serializable {
    private String fromDate;
    private String toDate;

    /**
     * Fluent builder of {@link CustomerListFilterDto}.
     */
    public static class Builder {
        private final CustomerListFilterDto dto = new CustomerListFilterDto();

        public Builder fromDate(String fromDate) {
            dto.fromDate = fromDate;
            return this;
        }

        public Builder toDate(String toDate) {
            dto.toDate = toDate;
            return this;
        }

        public CustomerListFilterDto build() {
            return dto;
        }
    }
}
