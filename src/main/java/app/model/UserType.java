/*
 * Defines user kinds as constants with a stored code and display label, plus helpers that resolve
 * a kind from either string and list all codes or labels. Lookups scan values() and return null
 * when nothing matches, and lists follow declaration order.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

public enum UserType {

    ORGANIZATION_USER("ORGANIZATION_USER", "Organization User"),
    DISTRIBUTOR_USER("DISTRIBUTOR_USER", "Distributor User"),
    CUSTOMER_USER("CUSTOMER_USER", "Customer User");

    private final String mName;
    private final String mDisplayName;

    UserType(String name, String displayName) {
        mName = name;
        mDisplayName = displayName;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    /**
     * Exact, case-sensitive label match; "customer user" or null returns null.
     */
    public static UserType findByDisplayName(String displayName) {
        for (UserType level : UserType.values()) {
            if (level.getDisplayName().equals(displayName)) {
                return level;
            }
        }
        return null;
    }

    /**
     * Matches the stored code, which equals each constant's identifier, e.g. "DISTRIBUTOR_USER".
     */
    public static UserType findByName(String name) {
        for (UserType level : UserType.values()) {
            if (level.getName().equals(name)) {
                return level;
            }
        }
        return null;
    }

    public static List<String> getDisplayList() {
        List<String> orderStatusList = new ArrayList<>();
        for (UserType level : UserType.values()) {
            orderStatusList.add(level.getDisplayName());
        }
        return orderStatusList;
    }

    public static List<String> getNameList() {
        List<String> orderStatusList = new ArrayList<>();
        for (UserType level : UserType.values()) {
            orderStatusList.add(level.getName());
        }
        return orderStatusList;
    }

    public String getName() {
        return mName;
    }

}
