/*
 * Paging block that list payloads such as CustomerListResponseData inherit, so their replies carry
 * page next to their entries; getPage is null when no page key came back.
 */
package com.dalveno.generic.response;

import java.io.Serializable;

/**
 * Paging block shared by the microservice list payloads.
 */
public class BaseMicroServiceListResponseData implements Serializable {
    private Page page;

    public Page getPage() {
        return page;
    }

    /**
     * Spring-style page info: number is zero-based.
     */
    public static class Page implements Serializable {
        /**
         * Zero-based, so with totalPages 3 the last page has number 2.
         */
        private int number;
        private int totalPages;
        private Integer size;
        private Long totalElements;

        public int getNumber() {
            return number;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public Integer getSize() {
            return size;
        }

        public Long getTotalElements() {
            return totalElements;
        }
    }
}
