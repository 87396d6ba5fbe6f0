/*
 * Defines report kinds as constants with a stored code and display label, with helpers that
 * resolve a kind from either string and list all codes or labels. Lookups scan values() and return
 * null when nothing matches, and lists follow declaration order.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

public enum ReportType {
    PRIMARY_ORDER("PRIMARY_ORDER", "Primary Order"),
    SECONDARY_ORDER("SECONDARY_ORDER", "Secondary Order"),
    USER_TRACKING("USER_TRACKING", "User Tracking");

    private final String mName;
    private final String mDisplayName;

    ReportType(String name, String displayName) {
        mName = name;
        mDisplayName = displayName;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    /**
     * Exact, case-sensitive label match; "primary order" or null returns null.
     */
    public static ReportType findByDisplayName(String displayName) {
        for (ReportType level : ReportType.values()) {
            if (level.getDisplayName().equals(displayName)) {
                return level;
            }
        }
        return null;
    }

    /**
     * Matches the stored code, which equals each constant's identifier, e.g. "USER_TRACKING".
     */
    public static ReportType findByName(String name) {
        for (ReportType level : ReportType.values()) {
            if (level.getName().equals(name)) {
                return level;
            }
        }
        return null;
    }

    public static List<String> getDisplayList() {
        List<String> orderStatusList = new ArrayList<>();
        for (ReportType level : ReportType.values()) {
            orderStatusList.add(level.getDisplayName());
        }
        return orderStatusList;
    }

    public static List<String> getNameList() {
        List<String> orderStatusList = new ArrayList<>();
        for (ReportType level : ReportType.values()) {
            orderStatusList.add(level.getName());
        }
        return orderStatusList;
    }

    public String getName() {
        return mName;
    }
}
