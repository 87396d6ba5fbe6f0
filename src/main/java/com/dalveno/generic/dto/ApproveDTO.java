package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Common base of the master records that go through approval (customers, distributors).
 */
public class ApproveDTO implements Serializable {
    private Boolean isApproved;

    public Boolean getIsApproved() {
        return isApproved;
    }
}
