package app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Target of each visit as constants with a stored code and display label; static helpers resolve a
 * constant from either string and list codes or labels in declaration order, returning null when a
 * lookup finds nothing.
 */
public enum VisitType {
    VISIT_FOR_CUSTOMER("VISIT_FOR_CUSTOMER", "Visit For Customer"),
    VISIT_FOR_DISTRIBUTOR("VISIT_FOR_DISTRIBUTOR", "Visit For Distributor"),
    /**
     * This label uses a lowercase "for", unlike the other two, so a label lookup must pass exactly
     * "Visit for project".
     */
    VISIT_FOR_PROJECT("VISIT_FOR_PROJECT", "Visit for project");

    private final String mName;
    private final String mDisplayName;

    VisitType(String name, String displayName) {
        mName = name;
        mDisplayName = displayName;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public static VisitType findByDisplayName(String displayName) {
        for (VisitType level : VisitType.values()) {
            if (level.getDisplayName().equals(displayName)) {
                return level;
            }
        }
        return null;
    }

    /**
     * Matches the stored code, which equals each constant's identifier; null or unknown input
     * returns null.
     */
    public static VisitType findByName(String name) {
        for (VisitType level : VisitType.values()) {
            if (level.getName().equals(name)) {
                return level;
            }
        }
        return null;
    }

    public static List<String> getDisplayList() {
        List<String> orderStatusList = new ArrayList<>();
        for (VisitType level : VisitType.values()) {
            orderStatusList.add(level.getDisplayName());
        }
        return orderStatusList;
    }

    public static List<String> getNameList() {
        List<String> orderStatusList = new ArrayList<>();
        for (VisitType level : VisitType.values()) {
            orderStatusList.add(level.getName());
        }
        return orderStatusList;
    }

    public String getName() {
        return mName;
    }

}
