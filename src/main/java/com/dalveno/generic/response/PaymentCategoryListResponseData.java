/*
 * Read-only holder for payment category rows, kept in a field named list rather than content.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.PaymentCategoryDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link PaymentCategoryListResponse}.
 */
public class PaymentCategoryListResponseData implements Serializable {
    private List<PaymentCategoryDTO> list;

    /**
     * Returns null when list was never set.
     */
    public List<PaymentCategoryDTO> getList() {
        return list;
    }
}
