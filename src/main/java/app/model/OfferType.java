/*
 * Defines offer kinds, each with a stored code and display label; CampaignType uses them to list
 * the offers a campaign permits. Static helpers resolve an offer from its code or label and build
 * code or label lists in declaration order, and lookups return null on no match.
 */
package app.model;

import app.visit2.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public enum OfferType {
    PRODUCT_QUANTITY_OFFER("PRODUCT_QUANTITY_OFFER", "Product Quantity Offer"),
    AMOUNT_DISCOUNT_ON_PRODUCT_ORDER_AMOUNT("AMOUNT_DISCOUNT_ON_PRODUCT_ORDER_AMOUNT", "Amount Discount On Product Order Amount"),
    AMOUNT_DISCOUNT_ON_PRODUCT_UNIT_PRICE("AMOUNT_DISCOUNT_ON_PRODUCT_UNIT_PRICE", "Amount Discount On Product Unit Price"),
    PRODUCT_PERCENTAGE_DISCOUNT_OFFER("PRODUCT_PERCENTAGE_DISCOUNT_OFFER", "Product Percentage Discount Offer"),
    /**
     * findByDisplayName matches exactly, so this label must be given with its lowercase "total";
     * "Discount Amount On Total Order Amount" returns null.
     */
    DISCOUNT_AMOUNT_ON_TOTAL_ORDER_AMOUNT("DISCOUNT_AMOUNT_ON_TOTAL_ORDER_AMOUNT", "Discount Amount On total Order Amount"),
    PERCENTAGE_DISCOUNT_ON_TOTAL_ORDER_AMOUNT("PERCENTAGE_DISCOUNT_ON_TOTAL_ORDER_AMOUNT", "Percentage Discount On Total Order Amount");

    private final String mName;
    private final String mDisplayName;

    OfferType(String name, String displayName) {
        mName = name;
        mDisplayName = displayName;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    /**
     * Exact label equality; a null argument never matches and returns null.
     */
    public static OfferType findByDisplayName(String displayName) {
        for (OfferType level : OfferType.values()) {
            if (level.getDisplayName().equals(displayName)) {
                return level;
            }
        }
        return null;
    }

    /**
     * Input that StringUtils2.isEmpty reports as empty returns null before scanning; otherwise the
     * code match is exact and case-sensitive.
     */
    public static OfferType findByName(String name) {
        if (StringUtils2.isEmpty(name)) {
            return null;
        }
        for (OfferType level : OfferType.values()) {
            if (level.getName().equals(name)) {
                return level;
            }
        }
        return null;
    }

    public static List<String> getDisplayList() {
        List<String> orderStatusList = new ArrayList<>();
        for (OfferType level : OfferType.values()) {
            orderStatusList.add(level.getDisplayName());
        }
        return orderStatusList;
    }

    public static List<String> getNameList() {
        List<String> orderStatusList = new ArrayList<>();
        for (OfferType level : OfferType.values()) {
            orderStatusList.add(level.getName());
        }
        return orderStatusList;
    }

    public String getName() {
        return mName;
    }

}
