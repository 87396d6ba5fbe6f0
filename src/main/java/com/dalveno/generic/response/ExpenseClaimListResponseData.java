/*
 * Holds the expense claim records from the data block of an expense claim list reply in one
 * content list.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ExpenseClaimDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link ExpenseClaimListResponse}.
 */
public class ExpenseClaimListResponseData implements Serializable {
    private List<ExpenseClaimDTO> content;

    /**
     * Returns the stored list reference itself, so edits made through it stay here.
     */
    public List<ExpenseClaimDTO> getContent() {
        return content;
    }
}
