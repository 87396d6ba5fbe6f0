package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * Filter of the zero-invoiced retailer endpoints: a date range (formatted by the caller) and the
 * market, distributor, customer type, brand, product line and product chosen, each left out when
 * null. Built with {@link Builder}.
 */
public class CustomerListFilterDto implements Serializable {
    private String fromDate;
    private String toDate;
    private Long marketId;
    private Long distributorId;
    private Long customerTypeId;
    private Long brandId;
    private Long productLineId;
    private Long productId;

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

        public Builder marketId(Long id) { dto.marketId = id; return this; }

        public Builder distributorId(Long id) { dto.distributorId = id; return this; }

        public Builder customerTypeId(Long id) { dto.customerTypeId = id; return this; }

        public Builder brandId(Long id) { dto.brandId = id; return this; }

        public Builder productLineId(Long id) { dto.productLineId = id; return this; }

        public Builder productId(Long id) { dto.productId = id; return this; }

        public CustomerListFilterDto build() {
            return dto;
        }
    }
}
