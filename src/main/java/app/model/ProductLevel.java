/*
 * Defines product hierarchy levels as constants with a stored code and display label, with helpers
 * to resolve a level from either string and list all codes or labels. Lookups scan values() and
 * return null on no match, and lists follow declaration order, group first and line last.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

public enum ProductLevel {

    PRODUCT_GROUP("PRODUCT_GROUP", "Product Group"),
    PRODUCT_TYPE("PRODUCT_TYPE", "Product Type"),
    PRODUCT_BRAND("PRODUCT_BRAND", "Product Brand"),
    PRODUCT_LINE("PRODUCT_LINE", "Product Line");

    private final String mName;
    private final String mDisplayName;

    ProductLevel(String name, String displayName) {
        mName = name;
        mDisplayName = displayName;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    /**
     * Exact, case-sensitive label match; "product group" or null returns null.
     */
    public static ProductLevel findByDisplayName(String displayName) {
        for (ProductLevel level : ProductLevel.values()) {
            if (level.getDisplayName().equals(displayName)) {
                return level;
            }
        }
        return null;
    }

    /**
     * Matches the stored code, which equals each constant's identifier here.
     */
    public static ProductLevel findByName(String name) {
        for (ProductLevel level : ProductLevel.values()) {
            if (level.getName().equals(name)) {
                return level;
            }
        }
        return null;
    }

    public static List<String> getDisplayList() {
        List<String> orderStatusList = new ArrayList<>();
        for (ProductLevel level : ProductLevel.values()) {
            orderStatusList.add(level.getDisplayName());
        }
        return orderStatusList;
    }

    public static List<String> getNameList() {
        List<String> orderStatusList = new ArrayList<>();
        for (ProductLevel level : ProductLevel.values()) {
            orderStatusList.add(level.getName());
        }
        return orderStatusList;
    }

    public String getName() {
        return mName;
    }


}
