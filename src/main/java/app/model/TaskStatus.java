/*
 * Defines task progress states as constants with a stored code and display label, with helpers
 * that resolve a state from either string and list all codes or labels. Lookups scan values() and
 * return null on no match, and lists follow declaration order, N_A first.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

public enum TaskStatus {

    /**
     * Code "N_A" and label "N/A" differ, so findByName("N/A") returns null; only findByDisplayName
     * accepts "N/A".
     */
    N_A("N_A", "N/A"),
    NOT_DONE("NOT_DONE", "Not Done"),
    DONE("DONE", "Done"),
    ON_PROGRESS("ON_PROGRESS", "On Progress");

    private final String mName;
    private final String mDisplayName;

    TaskStatus(String name, String displayName) {
        mName = name;
        mDisplayName = displayName;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    /**
     * Exact, case-sensitive label match; null or unknown text returns null.
     */
    public static TaskStatus findByDisplayName(String displayName) {
        for (TaskStatus level : TaskStatus.values()) {
            if (level.getDisplayName().equals(displayName)) {
                return level;
            }
        }
        return null;
    }

    public static TaskStatus findByName(String name) {
        for (TaskStatus level : TaskStatus.values()) {
            if (level.getName().equals(name)) {
                return level;
            }
        }
        return null;
    }

    public static List<String> getDisplayList() {
        List<String> orderStatusList = new ArrayList<>();
        for (TaskStatus level : TaskStatus.values()) {
            orderStatusList.add(level.getDisplayName());
        }
        return orderStatusList;
    }

    public static List<String> getNameList() {
        List<String> orderStatusList = new ArrayList<>();
        for (TaskStatus level : TaskStatus.values()) {
            orderStatusList.add(level.getName());
        }
        return orderStatusList;
    }

    public String getName() {
        return mName;
    }


}
