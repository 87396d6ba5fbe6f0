/*
 * Defines delivery and order-processing statuses as constants with a stored code and display
 * label, plus static helpers that resolve a constant from either string and build code or label
 * lists, optionally from a caller-supplied subset. Lookups scan values() and return null on no
 * match; full lists follow declaration order, so ALL comes first.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

public enum DeliveryStatus {

    //Order Booking
    ALL("ALL", "All"),
    RETURNED("RETURNED", "Returned"),
    PARTIALLY_DELIVERED("PARTIALLY_DELIVERED", "Partially Delivered"),
    DELIVERED("DELIVERED", "Delivered"),
    REFUNDED("REFUNDED", "Refunded"),
    ORDERED("ORDERED", "Ordered"),
    PARTIALLY_ORDERED("PARTIALLY_ORDERED", "Partially Ordered"),
    UNPROCESSED("UNPROCESSED", "Unprocessed"),
    PROCESSED("PROCESSED", "Processed");

    private final String mName;
    private final String mDisplayName;

    DeliveryStatus(String name, String displayName) {
        mName = name;
        mDisplayName = displayName;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    /**
     * Exact, case-sensitive label match, e.g. "Partially Delivered" gives PARTIALLY_DELIVERED;
     * null or unknown text gives null.
     */
    public static DeliveryStatus findByDisplayName(String displayName) {
        for (DeliveryStatus level : DeliveryStatus.values()) {
            if (level.getDisplayName().equals(displayName)) {
                return level;
            }
        }
        return null;
    }

    /**
     * Matches the stored code, which equals each constant's identifier.
     */
    public static DeliveryStatus findByName(String name) {
        for (DeliveryStatus level : DeliveryStatus.values()) {
            if (level.getName().equals(name)) {
                return level;
            }
        }
        return null;
    }

    public static List<String> getDisplayList() {
        List<String> orderStatusList = new ArrayList<>();
        for (DeliveryStatus level : DeliveryStatus.values()) {
            orderStatusList.add(level.getDisplayName());
        }
        return orderStatusList;
    }

    /**
     * Keeps the caller's order and duplicates; a null list yields an empty list, not null.
     */
    public static List<String> getDisplayList(List<DeliveryStatus> deliveryStatusList) {
        List<String> orderStatusList = new ArrayList<>();
        if (deliveryStatusList != null) {
            for (DeliveryStatus level : deliveryStatusList) {
                orderStatusList.add(level.getDisplayName());
            }
        }
        return orderStatusList;
    }

    public static List<String> getNameList() {
        List<String> orderStatusList = new ArrayList<>();
        for (DeliveryStatus level : DeliveryStatus.values()) {
            orderStatusList.add(level.getName());
        }
        return orderStatusList;
    }

    /**
     * Handles null the same way as the label variant, mapping each element to its stored code
     * instead.
     */
    public static List<String> getNameList(List<DeliveryStatus> deliveryStatusList) {
        List<String> orderStatusList = new ArrayList<>();
        if (deliveryStatusList != null) {
            for (DeliveryStatus level : deliveryStatusList) {
                orderStatusList.add(level.getName());
            }
        }
        return orderStatusList;
    }

    public String getName() {
        return mName;
    }

}
