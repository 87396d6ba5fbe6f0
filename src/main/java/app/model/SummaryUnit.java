package app.model;

/**
 * The units an order quantity can be counted in. getName() is the quantity type the server keeps on
 * a product (for example its retailer order quantity type); getDisplayName() labels it.
 */
public enum SummaryUnit {

    UNIT("UNIT", "Unit"),
    PACK("PACK", "Pack"),
    VOLUME("VOLUME", "Volume");

    private final String mName;
    private final String mDisplayName;

    SummaryUnit(String name, String displayName) {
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
    public static SummaryUnit findByName(String name) {
        for (SummaryUnit unit : SummaryUnit.values()) {
            if (unit.getName().equals(name)) {
                return unit;
            }
        }
        return null;
    }
}
