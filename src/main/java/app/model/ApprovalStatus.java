/*
 * Models approval filter values as constants that each carry a stored code and a display label,
 * with static helpers that resolve a constant from a code or label and build string lists for
 * selection. Lookups scan values() linearly and return null when nothing matches, and full lists
 * follow declaration order. Two converters turn a code into an integer index or a tri-state
 * Boolean.
 */
package app.model;

import app.visit2.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Each stored code equals the constant's own identifier, so findByName and findByValue return the
 * same constant for any input.
 */
public enum ApprovalStatus {

    ALL("ALL", "All"),
    PENDING("PENDING", "Pending"),
    APPROVED("APPROVED", "Approved"),
    REJECTED("REJECTED", "Rejected"),

    PENDING_AND_APPROVED("PENDING_AND_APPROVED", "Pending and Approved"),
    PENDING_AND_REJECTED("PENDING_AND_REJECTED", "Pending and Rejected"),
    APPROVED_AND_REJECTED("APPROVED_AND_REJECTED", "Approved and Rejected"),
    FORWARDED("FORWARDED", "Forwarded"),
    PENDING_AND_FORWARDED("PENDING_AND_FORWARDED", "Pending and Forwarded"),
    PENDING_AND_FORWARDED_AND_REJECTED("PENDING_AND_FORWARDED_AND_REJECTED", "Pending and Forwarded and Rejected"),

    WAITING_FOR_APPROVAL("WAITING_FOR_APPROVAL", "Waiting for My Approval");

    private final String mName;
    private final String mDisplayName;

    ApprovalStatus(String name, String displayName) {
        mName = name;
        mDisplayName = displayName;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    /**
     * Exact, case-sensitive match; a null argument never matches because equals(null) is false, so
     * null comes back.
     */
    public static ApprovalStatus findByDisplayName(String displayName) {
        for (ApprovalStatus level : ApprovalStatus.values()) {
            if (level.getDisplayName().equals(displayName)) {
                return level;
            }
        }
        return null;
    }

    public static ApprovalStatus findByName(String name) {
        for (ApprovalStatus level : ApprovalStatus.values()) {
            if (level.getName().equals(name)) {
                return level;
            }
        }
        return null;
    }

    /**
     * Compares with the built-in name() rather than the stored code: "PENDING" gives PENDING,
     * while the label "Pending" gives null.
     */
    public static ApprovalStatus findByValue(String name) {
        for (ApprovalStatus status : ApprovalStatus.values()) {
            if (status.name().equals(name)) {
                return status;
            }
        }
        return null;
    }

    /**
     * Only ALL, PENDING, APPROVED and REJECTED have indices, 0 to 3; any other matched constant
     * falls through the switch and, like an unknown or null name, ends at the final 0. So
     * "REJECTED" gives 3, while "FORWARDED" gives 0, the same as "ALL".
     */
    public static Integer findIntegerByValue(String name) {
        for (ApprovalStatus status : ApprovalStatus.values()) {
            if (status.name().equals(name)) {
                switch (status) {
                    case ALL:
                        return 0;
                    case PENDING:
                        return 1;
                    case APPROVED:
                        return 2;
                    case REJECTED:
                        return 3;
                }
            }
        }
        return 0;
    }

    public static List<String> getDisplayList() {
        List<String> orderStatusList = new ArrayList<>();
        for (ApprovalStatus level : ApprovalStatus.values()) {
            orderStatusList.add(level.getDisplayName());
        }
        return orderStatusList;
    }

    /**
     * A null list yields an empty list, and the caller's order and duplicates are kept; the
     * name-list variant below handles null the same way.
     */
    public static List<String> getDisplayList(List<ApprovalStatus> approvalStatusList) {
        List<String> orderStatusList = new ArrayList<>();
        if (approvalStatusList != null) {
            for (ApprovalStatus level : approvalStatusList) {
                orderStatusList.add(level.getDisplayName());
            }
        }
        return orderStatusList;
    }

    public static List<String> getNameList() {
        List<String> orderStatusList = new ArrayList<>();
        for (ApprovalStatus level : ApprovalStatus.values()) {
            orderStatusList.add(level.getName());
        }
        return orderStatusList;
    }

    public static List<String> getNameList(List<ApprovalStatus> approvalStatusList) {
        List<String> orderStatusList = new ArrayList<>();
        if (approvalStatusList != null) {
            for (ApprovalStatus level : approvalStatusList) {
                orderStatusList.add(level.getName());
            }
        }
        return orderStatusList;
    }

    /**
     * "APPROVED" gives true, "REJECTED" gives false, and "PENDING" or any other string gives null,
     * so assigning the result to a primitive boolean would throw NullPointerException in those
     * cases.
     */
    public static Boolean getIsApprovedFromApprovalStatus(String approvalStatus) {
        if (StringUtils2.isEqual(approvalStatus, APPROVED.getName())) {
            return true;
        } else if (StringUtils2.isEqual(approvalStatus, REJECTED.getName())) {
            return false;
        } else if (StringUtils2.isEqual(approvalStatus, PENDING.getName())) {
            return null;
        }
        return null;
    }

    public String getName() {
        return mName;
    }


}
