/*
 * Keeps one leave application: the user it covers, who created, forwarded and approved it with
 * their times, the leave type, the date range, a note, forwarded and approved flags and a status
 * string. A new application is filled through the leave type, date and note setters; of the
 * decision fields only the two flags have setters, while the approver, forwarder and their times
 * can only be read.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * UserLeave record as the server sends and receives it; the field names are the JSON keys.
 */
public class UserLeaveDTO implements Serializable {
    /** The record's id, which an edit sends back to name it. */
    private Long id;
    private Boolean forwarded;
    private Boolean isApproved;
    /**
     * Dates are plain strings set one by one; nothing here checks that fromDate precedes toDate.
     */
    private String fromDate;
    private UserDTO user;
    private UserDTO approvedBy;
    private UserDTO forwardedBy;
    private BaseEntityDTO leaveType;
    private String toDate;
    private String approvedAt;
    private UserDTO createdBy;
    private String forwardedAt;
    private String note;
    /**
     * Stored beside isApproved and forwarded with nothing keeping the three in agreement.
     */
    private String status;

    public Boolean getForwarded() {
        return forwarded;
    }

    public void setForwarded(Boolean forwarded) {
        this.forwarded = forwarded;
    }

    public Boolean getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(Boolean isApproved) {
        this.isApproved = isApproved;
    }

    public String getFromDate() {
        return fromDate;
    }

    public UserDTO getUser() {
        return user;
    }

    public UserDTO getApprovedBy() {
        return approvedBy;
    }

    public UserDTO getForwardedBy() {
        return forwardedBy;
    }

    public BaseEntityDTO getLeaveType() {
        return leaveType;
    }

    public String getToDate() {
        return toDate;
    }

    public String getApprovedAt() {
        return approvedAt;
    }

    public UserDTO getCreatedBy() {
        return createdBy;
    }

    public String getForwardedAt() {
        return forwardedAt;
    }

    public String getNote() {
        return note;
    }

    public String getStatus() {
        return status;
    }

    public void setLeaveType(BaseEntityDTO leaveType) {
        this.leaveType = leaveType;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
