package app.model;

/**
 * Attendance entry types. getName() is the type the server sends on an attendance record and
 * equals the constant's identifier; getDisplayName() is the label kept with the saved record.
 */
public enum AttendanceType {

    IN("IN", "In"),
    OUT("OUT", "Out");

    private final String mName;
    private final String mDisplayName;

    AttendanceType(String name, String displayName) {
        mName = name;
        mDisplayName = displayName;
    }

    public String getName() {
        return mName;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    /**
     * Exact, case-sensitive match. Null or unknown names return null.
     */
    public static AttendanceType findByName(String name) {
        for (AttendanceType type : AttendanceType.values()) {
            if (type.getName().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
